/*
 * Saves the edited road through activity.saveRoad when the dialog button is pressed. Closing the
 * dialog is left to the dialog itself.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class RoadEditConfirmListener implements DialogInterface.OnClickListener {

    final RoadEditActivity activity;

    RoadEditConfirmListener(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveRoad();
    }
}
