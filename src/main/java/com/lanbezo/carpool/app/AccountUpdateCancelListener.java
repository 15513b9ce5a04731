/*
 * Click handler whose only action is to call saveInfo on the account update activity.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class AccountUpdateCancelListener implements View.OnClickListener {
	final AccountUpdateActivity activity;
	
	AccountUpdateCancelListener(AccountUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveInfo();
	}
}
