/*
 * Click handler that asks the detail screen to show the user's avatar.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BindxxSubmitListener implements View.OnClickListener {
	final BindxxActivity activity;

	BindxxSubmitListener(final BindxxActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.showAvatar();

	}

}
