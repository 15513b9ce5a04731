/*
 * Click handler that sends a click on the bind list screen to the activity's back handling.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BindListBackListener implements View.OnClickListener {
	final BindListActivity activity;
	
	BindListBackListener(final BindListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
	
}
