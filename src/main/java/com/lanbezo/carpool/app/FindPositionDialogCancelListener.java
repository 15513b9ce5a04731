package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and removes it, so the next show builds it with the current message.
 */
class FindPositionDialogCancelListener implements DialogInterface.OnClickListener{
	final FindPositionActivity activity;

	FindPositionDialogCancelListener(final FindPositionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.removeDialog(0);
	}
}
