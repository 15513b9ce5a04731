/*
 * Opens the account edit screen, copying the account and car details held on AccountActivity into
 * the intent so the edit form starts from the current values.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class AccountUpdateClickListener implements android.view.View.OnClickListener {
    final AccountActivity activity;

    AccountUpdateClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	Intent intent = new Intent(activity, AccountUpdateActivity.class);
    	// Extra keys mix upper-case and lower-case names, and the receiving screen must read these
    	// exact strings, so renaming one here silently drops that value.
    	intent.putExtra("USER_NAME", activity.userName);
    	intent.putExtra("USER_TYPE", activity.userType);
    	intent.putExtra("driveage", activity.driveAge);
    	intent.putExtra("carnumber", activity.carNumber);
    	intent.putExtra("brand", activity.carBrand);
    	intent.putExtra("model",activity.carModel);
    	intent.putExtra("color", activity.carColor);
    	intent.putExtra("seat", activity.seatNo);
		activity.startActivity(intent);    	
    }
}
