/*
 * Cancel button action that only cancels its dialog; the held activity is not touched and no
 * settings screen is opened.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class LocationSettingsCancelListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    LocationSettingsCancelListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	 dialog.cancel(); 
	}
}
