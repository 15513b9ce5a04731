/*
 * Submit button handler: each click calls the reply editor's saveReply, with no guard here against
 * repeated taps.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BbsPostbackAddSubmitClickListener implements View.OnClickListener {
	final BbsPostbackAddActivity activity;

	BbsPostbackAddSubmitClickListener(BbsPostbackAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveReply();
	}
}
