/*
 * Click handler that asks the accounts activity to show its avatar popup on every click.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class AccountsClickListener implements View.OnClickListener {
	final AccountsActivity activity;
	
	AccountsClickListener(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showAvatarPopup();
	}

}
