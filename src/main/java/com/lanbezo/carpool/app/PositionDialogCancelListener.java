/*
 * Cancel button that only cancels its dialog; unlike ConfirmPositionListener, it sends no request
 * and shows no progress.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class PositionDialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    PositionDialogCancelListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel(); 
	}
}
