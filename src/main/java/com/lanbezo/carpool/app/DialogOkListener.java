/*
 * OK button: dismisses the dialog, then removeDialog(1) drops the managed dialog with id 1 so it
 * is built again next time.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
	final UserListActivity activity;

	DialogOkListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removeDialog(1);
	}
}
