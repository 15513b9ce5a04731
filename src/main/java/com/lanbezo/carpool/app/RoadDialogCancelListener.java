/*
 * Cancels the dialog on any button press. A cancel, unlike a plain dismiss, also runs any cancel
 * listener.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class RoadDialogCancelListener implements DialogInterface.OnClickListener {

    final RoadActivity activity;

    RoadDialogCancelListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
