/*
 * Cancels the dialog on any button press. The edit screen stays open, and no save is attempted.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class RoadEditExitCancelListener implements DialogInterface.OnClickListener {

    final RoadEditActivity activity;

    RoadEditExitCancelListener(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
