/*
 * Closes dialog 1 of UserTaxiListActivity and removes it, so the next showDialog(1) builds it
 * afresh.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiDialogOkListener implements DialogInterface.OnClickListener {
	final UserTaxiListActivity activity;

	TaxiDialogOkListener(UserTaxiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.removeDialog(1);
	}
}
