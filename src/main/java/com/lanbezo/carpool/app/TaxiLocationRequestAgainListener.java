/*
 * Shows dialog 6 again on click. That is the same dialog id that the agree and refuse handlers
 * remove before they act.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiLocationRequestAgainListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiLocationRequestAgainListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showDialog(6);
    }
}
