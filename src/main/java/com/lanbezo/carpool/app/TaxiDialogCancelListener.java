/*
 * Taxi map dialog button handler whose only effect is cancelling the dialog. The activity field is
 * set but never read.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class TaxiDialogCancelListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiDialogCancelListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
