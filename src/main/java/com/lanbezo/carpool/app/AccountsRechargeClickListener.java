/*
 * Click handler that starts RechargeActivity and passes the account screen's user name and user
 * type along as the USER_NAME and USER_TYPE extras.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class AccountsRechargeClickListener implements View.OnClickListener{
	final AccountsActivity activity;
	AccountsRechargeClickListener(AccountsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RechargeActivity.class);
		intent.putExtra("USER_NAME", activity.userName);
		intent.putExtra("USER_TYPE", activity.userType);
		activity.startActivity(intent);
	}
}
