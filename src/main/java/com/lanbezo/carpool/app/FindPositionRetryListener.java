/*
 * Click handler that asks the find-position screen to send its position request again.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class FindPositionRetryListener implements View.OnClickListener{
	final FindPositionActivity activity;

	FindPositionRetryListener(final FindPositionActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.requestPosition();
	}

}
