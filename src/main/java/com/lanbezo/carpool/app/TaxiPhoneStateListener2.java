package com.lanbezo.carpool.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class TaxiPhoneStateListener2 extends PhoneStateListener {
	final UserTaxiListActivity activity;

	TaxiPhoneStateListener2(UserTaxiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String phoneNo) {
		if (state == TelephonyManager.CALL_STATE_IDLE) {
			activity.restartIfPending();
		}
	}
}
