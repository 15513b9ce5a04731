/*
 * Negative button that cancels the dialog; unlike dismiss, cancel also notifies any
 * OnCancelListener set on that dialog.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/**
 * Dismisses the dialog without any further action.
 */
class BindxxDialogCancelListener implements DialogInterface.OnClickListener{
	final BindxxActivity activity;
	
	BindxxDialogCancelListener(final BindxxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
