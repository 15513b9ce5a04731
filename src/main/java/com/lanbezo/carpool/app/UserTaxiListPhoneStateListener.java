/*
 * Calls restartIfPending on the activity each time the call state becomes idle. Ringing and
 * off-hook states are ignored.
 */
package com.lanbezo.carpool.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class UserTaxiListPhoneStateListener extends PhoneStateListener {
	final UserTaxiListActivity activity;

	UserTaxiListPhoneStateListener(UserTaxiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String phoneNo) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			activity.restartIfPending();
		}
	}
}
