/*
 * Removes the location request dialog rather than just dismissing it, so it is rebuilt on next
 * show, then reports the refusal as uploadUserGps(0); the agree path passes 1.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class LocationRequestRefuseListener implements android.content.DialogInterface.OnClickListener {

 final MainMapActivity activity;

 LocationRequestRefuseListener(MainMapActivity activity) {
     this.activity = activity;
 }

 @Override
 public void onClick(DialogInterface dialog, int which) {
	 activity.removeDialog(MainMapActivity.LOCATION_REQUEST_DIALOG);
	 activity.uploadUserGps(0);
	 
 }
}
