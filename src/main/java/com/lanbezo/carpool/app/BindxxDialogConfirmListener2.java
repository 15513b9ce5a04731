package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/**
 * Confirming requests status 2, which becomes bind type "2" with long status "1".
 */
class BindxxDialogConfirmListener2 implements DialogInterface.OnClickListener{
	final BindxxActivity activity;
	
	BindxxDialogConfirmListener2(final BindxxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dealBind(2);
	}
}
