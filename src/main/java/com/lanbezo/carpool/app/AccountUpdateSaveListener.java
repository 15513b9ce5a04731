/*
 * Click handler that forwards each click to the account update activity's savePassword method.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class AccountUpdateSaveListener implements View.OnClickListener {
	final AccountUpdateActivity activity;
	
	AccountUpdateSaveListener(AccountUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.savePassword();
	}
}
