/*
 * Receives the update check result started from the operation menu. Status 0 passes the update
 * info on through com.umeng.a.b.a, and statuses 1 and 3 show toasts. Any other status, including
 * 2, does nothing.
 */
package com.lanbezo.carpool.app;

class UpdateCheckCallback implements com.umeng.a.e {

    final OperationItemClickListener outer;

    UpdateCheckCallback(OperationItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void a(int updateStatus, com.umeng.a.f updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                com.umeng.a.b.a(outer.activity, updateInfo);
                break;
            case 1: // has no update
                outer.activity.showToast("已经是最新版本！");
                break;
            case 3: // time out
                outer.activity.showToast("请求超时请稍候再试！");
                break;
        }
    }
}
