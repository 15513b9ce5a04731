/*
 * Opens MessageStreamActivity from the taxi map on click. It passes no extras, unlike the other
 * screens here, which receive USER_NAME and USER_TYPE.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class TaxiMessageStreamClickListener implements View.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiMessageStreamClickListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, MessageStreamActivity.class);
        activity.startActivity(intent);
    }
}
