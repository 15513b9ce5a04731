/*
 * Tap handler that starts a login attempt with mode 1; the other two mode listeners differ only in
 * passing 0 or 2.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class LoginModeSecondClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    LoginModeSecondClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin(1);
    }
}
