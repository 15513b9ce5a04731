/*
 * Closes the taxi message dialog and removes dialog 5, so a later showDialog(5) recreates it. When
 * CarpoolManager reports offline, notifications are cancelled and the process exits. Otherwise, an
 * alertMessage equal by reference to the low-balance literal (balance insufficient, please top up)
 * opens AccountActivity with the user name and type.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;

class TaxiMessageDialogOkListener implements DialogInterface.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiMessageDialogOkListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.removeDialog(5);
        CarpoolManager carpoolManager = CarpoolManager.getInstance();
        if (carpoolManager.isOffline()) {
            CarpoolManager.getInstance().cancelNotifications();
            System.exit(0);

        }
        if (MainTaxiMapActivity.alertMessage == "您的余额不足，功能无法正常使用，请及时充值。") {
            Intent intent = new Intent(activity, AccountActivity.class);
            intent.putExtra("USER_NAME", MainTaxiMapActivity.userName);
            intent.putExtra("USER_TYPE", MainTaxiMapActivity.userType);
            activity.startActivity(intent);
        }
    }
}
