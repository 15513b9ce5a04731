/*
 * Confirm handler for an AccountsActivity dialog: it sets the pending message to "1" and asks the
 * activity to pay the fare from the current user to the selected car's user.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AccountsConfirmClickListener implements DialogInterface.OnClickListener{
	final AccountsActivity activity;
	AccountsConfirmClickListener(AccountsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.pendingMessage = "1";
        activity.payFare(activity.userName, activity.car.getUserName(), "");
	}
}
