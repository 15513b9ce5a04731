/*
 * Dispatches taps on the operation menu by the text of the tapped entry, taken from
 * activity.menuItems by position and compared ignoring case. The handled labels open the dialer,
 * open IntroduceActivity, show the menu popup, or start an update check whose result arrives in
 * UpdateCheckCallback. Any other label does nothing.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class OperationItemClickListener implements AdapterView.OnItemClickListener {

    final OperationActivity activity;

    OperationItemClickListener(OperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String clickedItem = activity.menuItems[position];
        if (clickedItem.equalsIgnoreCase("呼叫客服")) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent dialing = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:4000000000"));
            activity.startActivity(dialing);
        } else if (clickedItem.equalsIgnoreCase("使用指南")) {
            activity.startActivity(new Intent(activity, IntroduceActivity.class));
        } else if (clickedItem.equalsIgnoreCase("关于软件")) {
            activity.showMenuPopup();
        } else if (clickedItem.equalsIgnoreCase("版本更新")) {
            com.umeng.a.b.a(false);
            com.umeng.a.b.a(activity);
            com.umeng.a.b.b(false);
            com.umeng.a.b.a(new UpdateCheckCallback(this));
        }
    }
}
