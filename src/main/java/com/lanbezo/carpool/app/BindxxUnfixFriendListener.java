/*
 * Dialog button handler that requests deal status 8, which BindxxDealCallback turns into bind type
 * "1" with long status "1".
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class BindxxUnfixFriendListener implements DialogInterface.OnClickListener{
	final BindxxActivity activity;
	
	BindxxUnfixFriendListener(final BindxxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dealBind(8);
	}
}
