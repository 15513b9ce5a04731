package com.lanbezo.carpool.app;

import android.view.View;

class AccountClickListener2 implements View.OnClickListener {
	final AccountActivity activity;
	
	AccountClickListener2(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.requestCheckRecord(activity.userName);
	}
}
