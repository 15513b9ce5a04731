/*
 * Opens RechargeActivity on click, passing the user name and user type as the USER_NAME and
 * USER_TYPE extras. Both values are read from the account activity's fields at click time.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class AccountRechargeClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountRechargeClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent rechargeIntent = new Intent(activity, RechargeActivity.class);
        rechargeIntent.putExtra("USER_NAME", activity.userName);
        rechargeIntent.putExtra("USER_TYPE", activity.userType);
        activity.startActivity(rechargeIntent);
    }
}
