/*
 * Button action that only cancels the clicked dialog; the held MainMapActivity is not touched, so
 * no map state changes.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class MapDialogCancelListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    MapDialogCancelListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
