package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/**
 * Confirming requests status 2, which becomes bind type "2" with long status "1".
 */
class BindxxRemoveFriendListener implements DialogInterface.OnClickListener{
	final BindxxActivity activity;
	
	BindxxRemoveFriendListener(final BindxxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dealBind(2);
	}
}
