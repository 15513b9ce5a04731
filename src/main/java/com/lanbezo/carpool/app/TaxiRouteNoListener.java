package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiRouteNoListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiRouteNoListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uploads without the location check, passing 0 where the other button passes 1.
        activity.removeDialog(6);
        activity.sendUpGps(0);
    }

}
