package com.lanbezo.carpool.app;

import android.content.DialogInterface;

/**
 * Leaving without saving: the dialog closes and the edit screen ends.
 */
class RoadEditNoSaveListener implements DialogInterface.OnClickListener {

    final RoadEditActivity activity;

    RoadEditNoSaveListener(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
