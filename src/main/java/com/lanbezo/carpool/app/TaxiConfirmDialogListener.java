/*
 * On confirmation, shows an indeterminate progress dialog stored on the activity, then calls
 * sendLoginOut with the static user name and type. TaxiLogoutAckListener cancels
 * activity.progressDialog when a logout reply arrives.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class TaxiConfirmDialogListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiConfirmDialogListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.SendRequestTaxiWait), true);

        activity.sendLoginOut(MainTaxiMapActivity.userName, MainTaxiMapActivity.userType);

    }
}
