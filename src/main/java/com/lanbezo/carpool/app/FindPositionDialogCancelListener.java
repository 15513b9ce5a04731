package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/**
 * Dismisses the dialog without any further action.
 */
class FindPositionDialogCancelListener implements DialogInterface.OnClickListener{
	final FindPositionActivity activity;

	FindPositionDialogCancelListener(final FindPositionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
