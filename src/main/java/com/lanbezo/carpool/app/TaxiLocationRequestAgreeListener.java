/*
 * Handles agreement to share location. removeDialog drops the managed dialog 6, so a later
 * showDialog(6) builds it anew. Then either dialog 7 appears or sendUpGps(1) runs, depending on
 * isLocationEnabled.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiLocationRequestAgreeListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiLocationRequestAgreeListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 判断位置信息是否开启,开启直接上传位置信息，没开提示用户开启
        activity.removeDialog(6);
        if (!MainTaxiMapActivity.isLocationEnabled()) {
            activity.showDialog(7);
        } else {
            activity.sendUpGps(1);
        }
    }

}
