/*
 * Handles refusal to share location. It removes dialog 6 and still calls sendUpGps, passing 0
 * where the agree handler passes 1, without checking location settings.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiLocationRequestRefuseListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiLocationRequestRefuseListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeDialog(6);
        activity.sendUpGps(0);
    }

}
