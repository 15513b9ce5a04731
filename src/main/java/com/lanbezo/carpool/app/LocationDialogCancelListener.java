/*
 * Dialog button handler that only cancels its own dialog. The stored MainTaxiMapActivity reference
 * is never used in the click.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class LocationDialogCancelListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    LocationDialogCancelListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
