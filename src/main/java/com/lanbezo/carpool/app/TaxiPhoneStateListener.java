/*
 * Watches the telephony call state for the taxi map and calls resumePendingRestart each time the
 * state reported is idle. The ringing and off-hook states are ignored, and the phone number
 * argument is unused.
 */
package com.lanbezo.carpool.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class TaxiPhoneStateListener extends PhoneStateListener {

    MainTaxiMapActivity activity;

    TaxiPhoneStateListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNo) {
        //TelePhonyManager.CALL_STATE_IDLE -- 通话停止的状态
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            activity.resumePendingRestart();
        }
    }
}
