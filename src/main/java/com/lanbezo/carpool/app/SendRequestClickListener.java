/*
 * Passes a click on its view to the activity's sendReadyCarpoolRequest, with no checks of its own.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class SendRequestClickListener implements View.OnClickListener {
	final UserListActivity activity;

	SendRequestClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendReadyCarpoolRequest();
	}
}
