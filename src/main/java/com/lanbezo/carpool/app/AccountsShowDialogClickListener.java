/*
 * Click handler that asks AccountsActivity to show its managed dialog with id 2, which the
 * activity's own dialog callbacks build.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class AccountsShowDialogClickListener implements View.OnClickListener{
	final AccountsActivity activity;
	AccountsShowDialogClickListener(AccountsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
    	activity.showDialog(2);
	}

}
