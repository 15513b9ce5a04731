/*
 * Click handler that hides the info view of the owning MapRoadOverlay's activity when the popup's
 * title is clicked.
 */
package com.lanbezo.carpool.mapitem;

import android.view.View;

class MapRoadCloseListener implements View.OnClickListener {
	final MapRoadOverlay overlay;
	MapRoadCloseListener(MapRoadOverlay overlay) {
		this.overlay = overlay;
	}
	@Override
	public void onClick(View v) {
		overlay.activity.infoView.setVisibility(View.GONE);
	}
}
