/*
 * Click handler that hides the tip view of the owning MainTaxiMapOverlay's activity, closing the
 * popup a marker tap opened.
 */
package com.lanbezo.carpool.mapitem;

import android.view.View;

class MainTaxiHideListener implements View.OnClickListener {
	final MainTaxiMapOverlay overlay;
	MainTaxiHideListener(MainTaxiMapOverlay overlay) {
		this.overlay = overlay;
	}
	@Override
	public void onClick(View v) {
		overlay.activity.tipView.setVisibility(View.GONE);
	}
}
