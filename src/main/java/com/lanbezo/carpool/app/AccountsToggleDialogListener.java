/*
 * Click handler that chooses a dialog by balance: dialog 1 when the activity's balanceEnough flag
 * is set, dialog 0 otherwise.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class AccountsToggleDialogListener implements View.OnClickListener {
	final AccountsActivity activity;
	
	AccountsToggleDialogListener(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.balanceEnough) {
			activity.showDialog(1);
		} else {
			activity.showDialog(0);
		}
	}

}
