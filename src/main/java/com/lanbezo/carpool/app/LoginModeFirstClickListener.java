/*
 * Tap handler that starts a login attempt with mode 0; the second and third mode listeners pass 1
 * and 2.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class LoginModeFirstClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginModeFirstClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin(0);
    }
}
