/*
 * Dialog button handler that reopens the location request dialog on the map activity through
 * showDialog, leaving that dialog's own buttons to decide what happens next.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class LocationRequestAgainListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    LocationRequestAgainListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// Opens dialog 6 when this button is clicked.
    	activity.showDialog(MainMapActivity.LOCATION_REQUEST_DIALOG);
	}
}
