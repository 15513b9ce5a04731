/*
 * Negative button of the offline-owner SMS prompt built by UpReadyCarpoolResponseHandler; it only
 * cancels the dialog, and the carpool request already sent stays as it is.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class CarpoolInviteCancelListener implements android.content.DialogInterface.OnClickListener {

    final UpReadyCarpoolResponseHandler handler;

    CarpoolInviteCancelListener(UpReadyCarpoolResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }
}
