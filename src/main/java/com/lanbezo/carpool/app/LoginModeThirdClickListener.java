/*
 * Tap handler that calls attemptLogin with mode 2, the last of three listeners that differ only in
 * this argument.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class LoginModeThirdClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginModeThirdClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin(2);
    }
}
