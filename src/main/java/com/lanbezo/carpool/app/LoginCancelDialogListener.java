package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class LoginCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginCancelDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// Only closes and removes the dialog, so the next show has the current reason; the login
    	// state stays untouched.
    	dialog.cancel();
    	activity.removeDialog(0);
    }
}
