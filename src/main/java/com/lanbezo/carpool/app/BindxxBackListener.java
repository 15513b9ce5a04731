/*
 * Click handler that routes a click on the detail screen's back control to the activity's back
 * handling.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BindxxBackListener implements View.OnClickListener {

	final BindxxActivity activity;

	BindxxBackListener(final BindxxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}

}
