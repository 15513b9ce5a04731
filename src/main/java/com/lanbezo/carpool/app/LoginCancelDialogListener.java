package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class LoginCancelDialogListener implements android.content.DialogInterface.OnClickListener {
    final LoginActivity activity;

    LoginCancelDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// Only closes the dialog and leaves the login state untouched.
    	dialog.cancel();
    }
}
