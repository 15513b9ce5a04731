package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/*
 * Shows the GPS prompt if the location is not fixed; otherwise uploads the user's GPS.
 */
class RouteSwitchPositiveListener implements android.content.DialogInterface.OnClickListener {
    final MainMapActivity activity;

    RouteSwitchPositiveListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	 // Without a GPS fix, dialog 7 is shown instead. uploadUserGps(1) runs only once a fix
    	 // exists.
    	 activity.removeDialog(6);
    	 if( !MainMapActivity.isGpsFixed())
    		 activity.showDialog(7);	// 显示GPS未定位提示
    	 else
    		 activity.uploadUserGps(1);
    }
}
