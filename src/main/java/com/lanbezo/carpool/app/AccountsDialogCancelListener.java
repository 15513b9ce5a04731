/*
 * Dialog button handler that only cancels the dialog. It leaves the accounts activity untouched
 * and keeps no dialog state of its own.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AccountsDialogCancelListener implements DialogInterface.OnClickListener {
	final AccountsActivity activity;
	
	AccountsDialogCancelListener(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
