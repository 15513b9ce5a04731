/*
 * Dialog confirm handler that sets the activity's pendingMessage to "2". It then asks the accounts
 * activity to pay the fare from the current user to the car's user.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AccountsPayConfirmListener implements DialogInterface.OnClickListener {
	final AccountsActivity activity;
	
	AccountsPayConfirmListener(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.pendingMessage = "2";
		activity.payFare(activity.userName, activity.car.getUserName(), "");
	}

}
