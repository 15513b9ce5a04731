/*
 * Dialog button handler for AccountsActivity that only cancels the dialog; the click never uses
 * the stored activity.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AccountsCancelClickListener implements DialogInterface.OnClickListener{
	final AccountsActivity activity;
	AccountsCancelClickListener(AccountsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
    	dialog.cancel();
	}
}
