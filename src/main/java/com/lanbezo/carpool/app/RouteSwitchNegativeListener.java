package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class RouteSwitchNegativeListener implements android.content.DialogInterface.OnClickListener {

 final MainMapActivity activity;

 RouteSwitchNegativeListener(MainMapActivity activity) {
     this.activity = activity;
 }

 @Override
 public void onClick(DialogInterface dialog, int which) {
	 // Uploads with 0 and does not check for a GPS fix.
	 activity.removeDialog(6);
	 activity.uploadUserGps(0);
	 
 }
}
