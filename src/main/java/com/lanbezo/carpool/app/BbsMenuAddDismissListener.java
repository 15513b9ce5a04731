/*
 * Dialog button handler for the board add screen that dismisses the dialog; the click never uses
 * the held activity.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class BbsMenuAddDismissListener implements DialogInterface.OnClickListener {
	final BbsMenuAddActivity activity;
	BbsMenuAddDismissListener(BbsMenuAddActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	 @Override
	 public void onClick(DialogInterface dialog, int which) {
	       dialog.dismiss();
	   }

}
