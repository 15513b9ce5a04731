/*
 * Forwards a tap to AccountActivity, which shows its avatar popup; the listener holds no state of
 * its own.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class AvatarClickListener implements android.view.View.OnClickListener {
    final AccountActivity activity;

    AvatarClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAvatarPopup();
    }
}
