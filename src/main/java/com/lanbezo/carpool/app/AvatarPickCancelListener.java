/*
 * Dialog button handler that only dismisses the dialog it belongs to and changes nothing else on
 * the avatar screen.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class AvatarPickCancelListener implements DialogInterface.OnClickListener {
	final AvatarPickClickListener outer;

	AvatarPickCancelListener(AvatarPickClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
