/*
 * Dialog button handler that starts the system location source settings screen from the taxi map
 * activity, so the user can switch location providers on. Which button was pressed is ignored.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsDialogListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    LocationSettingsDialogListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(intent);
    }
}
