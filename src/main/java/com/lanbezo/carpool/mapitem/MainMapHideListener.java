/*
 * Click handler that hides the info view of the owning MainMapOverlay's activity, closing the
 * popup a marker tap opened.
 */
package com.lanbezo.carpool.mapitem;

import android.view.View;

class MainMapHideListener implements View.OnClickListener {
	final MainMapOverlay overlay;
	MainMapHideListener(MainMapOverlay overlay) {
		this.overlay = overlay;
	}
	@Override
	public void onClick(View v) {
		overlay.activity.infoView.setVisibility(View.GONE);
	}
}
