/*
 * Click handler that asks the account screen to request the check record for the activity's
 * current userName.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class CheckRecordClickListener implements View.OnClickListener {
	final AccountActivity activity;
	
	CheckRecordClickListener(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestCheckRecord(activity.userName);
	}
}
