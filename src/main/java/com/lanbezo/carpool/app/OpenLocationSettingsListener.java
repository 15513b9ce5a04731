/*
 * Opens the system location source settings through the settings action string; the dialog is not
 * cancelled here and the map is not finished, so back returns to it.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    OpenLocationSettingsListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        activity.startActivity(intent);
	}
}
