/*
 * Exit confirmation handler that always closes the dialog. Only when CarpoolManager reports
 * offline does it cancel notifications and end the process; otherwise the app keeps running.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	ExitConfirmClickListener(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        if (CarpoolManager.getInstance().isOffline()){
            CarpoolManager.getInstance().cancelNotifications();
            // Notifications are cancelled first because System.exit ends the process immediately.
            System.exit(0);
    }
}
}
