/*
 * Sends the carpool request from a dialog's confirm button. The progress dialog must be stored in
 * activity.progressDialog before upReadyCarpool, since UpReadyCarpoolResponseHandler cancels that
 * field as its first step.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class ConfirmPositionListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    ConfirmPositionListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = ProgressDialog.show(activity, "",
				activity.getString(R.string.CarpoolRequesting), true);					
		activity.upReadyCarpool(MainMapActivity.userName);
			
	}
}
