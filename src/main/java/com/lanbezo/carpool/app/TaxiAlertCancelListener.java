/*
 * Dialog button handler for the taxi map that cancels the dialog and does nothing else. The
 * activity reference goes unused.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiAlertCancelListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiAlertCancelListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
