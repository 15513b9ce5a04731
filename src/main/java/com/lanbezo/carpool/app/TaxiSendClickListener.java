package com.lanbezo.carpool.app;

import android.view.View;

/**
 * Sends the taxi request to every taxi in the list.
 */
class TaxiSendClickListener implements View.OnClickListener {
	final UserTaxiListActivity activity;

	TaxiSendClickListener(UserTaxiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestTaxi("", "yes");
	}
}
