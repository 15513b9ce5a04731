package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/*
 * Shows the GPS prompt if the location is not fixed; otherwise uploads the user's GPS.
 */
class LocationRequestAgreeListener implements android.content.DialogInterface.OnClickListener {
    final MainMapActivity activity;

    LocationRequestAgreeListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	 // Without a GPS fix, dialog 7 is shown instead. uploadUserGps(1) runs only once a fix
    	 // exists.
    	 activity.removeDialog(MainMapActivity.LOCATION_REQUEST_DIALOG);
    	 if( !MainMapActivity.isGpsFixed())
    		 activity.showDialog(MainMapActivity.GPS_FAILED_DIALOG);	// 显示GPS未定位提示
    	 else
    		 activity.uploadUserGps(1);
    }
}
