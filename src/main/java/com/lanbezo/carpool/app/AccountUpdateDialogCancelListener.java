/*
 * Dialog button handler that cancels the dialog and then removes managed dialog id 1 from the
 * activity. Because the dialog is removed, the next showDialog(1) has the activity build it again
 * instead of reusing the cached instance.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AccountUpdateDialogCancelListener implements DialogInterface.OnClickListener {
	final AccountUpdateActivity activity;
	
	AccountUpdateDialogCancelListener(AccountUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		activity.removeDialog(1);
	}

}
