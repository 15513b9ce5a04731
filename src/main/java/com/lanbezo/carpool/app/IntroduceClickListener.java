/*
 * Opens IntroduceActivity from the login screen with no extras; the login screen is not finished,
 * so back returns to it.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class IntroduceClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;

    IntroduceClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, IntroduceActivity.class));
    }
}
