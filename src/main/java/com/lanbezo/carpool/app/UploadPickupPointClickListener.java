package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.view.View;

import com.lanbezo.carpool.mapitem.PlaceInfo;

/**
 * Response to taps on the upload-pickup-point button.
 */

class UploadPickupPointClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    UploadPickupPointClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaceInfo user = ((GolApp) activity.getApplication()).getUserInfo();
        // Same route check as the carpool request: a latitude or longitude of 0 forces mode 8.
        // Unlike the request, there is no mode 3 check here.
        activity.mode = user.getStatus();
        if(user.getLatitude() == 0 || user.getLongitude() == 0)	// 没有设置路线
	    	activity.mode = 8;
		
        if(activity.mode == 8){
	    	MainMapActivity.messageText = ("您还没有设置路线，不能上传上车点。");
	    	activity.showDialog(MainMapActivity.MESSAGE_DIALOG);
	    	
	    }else if( !MainMapActivity.isGpsFixed()) {
			activity.showToast(activity.getString(R.string.marking_ready));
		}else {
			// The new progress dialog replaces any earlier one held by the activity.
			activity.progressDialog = ProgressDialog.show(activity, "", activity
					.getString(R.string.marking_uploading), true);
			activity.upParkGpsData(MainMapActivity.userName);
		}

    }
}
