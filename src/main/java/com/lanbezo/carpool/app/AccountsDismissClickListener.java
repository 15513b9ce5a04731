/*
 * Dialog button handler for AccountsActivity whose click only cancels the dialog and leaves the
 * activity's state as it was.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AccountsDismissClickListener implements DialogInterface.OnClickListener{
	final AccountsActivity activity;
	AccountsDismissClickListener(AccountsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
	}
}
