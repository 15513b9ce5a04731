/*
 * Confirms logout: it shows a progress dialog and stores it in activity.progressDialog, the field
 * the reply handlers here cancel first, then calls loginOut with the static user name and type.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    LogoutConfirmListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = ProgressDialog.show(activity, "",
            activity.getString(R.string.reconnecting), true);
        activity.loginOut(MainMapActivity.userName, MainMapActivity.userType);
	}
}
