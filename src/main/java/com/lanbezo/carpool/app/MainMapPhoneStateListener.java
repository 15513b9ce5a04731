/*
 * Watches call state and, each time the phone returns to idle, asks MainMapActivity to run
 * restartIfPending; ringing and off-hook states are ignored.
 */
package com.lanbezo.carpool.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class MainMapPhoneStateListener extends PhoneStateListener {
    final MainMapActivity activity;

    MainMapPhoneStateListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            activity.restartIfPending();
        }
    }
}
