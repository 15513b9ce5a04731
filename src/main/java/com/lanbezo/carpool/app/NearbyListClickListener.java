/*
 * Starts UserTaxiListActivity and passes MainTaxiMapActivity's static user name and type as
 * USER_NAME and USER_TYPE.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

/**
 * Opens the list of taxis around the passenger.
 */
class NearbyListClickListener implements View.OnClickListener {
	final MainTaxiMapActivity activity;

	NearbyListClickListener(MainTaxiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, UserTaxiListActivity.class);
		intent.putExtra("USER_NAME", MainTaxiMapActivity.userName);
		intent.putExtra("USER_TYPE", MainTaxiMapActivity.userType);
		activity.startActivity(intent);
	}
}
