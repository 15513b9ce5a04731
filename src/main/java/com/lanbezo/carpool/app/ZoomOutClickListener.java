/*
 * Zooms the map out one level on tap, after updating both zoom buttons from the level before the
 * change.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class ZoomOutClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    ZoomOutClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Mirrors zoom in: leaving 18 enables zoomInButton, and leaving 5 disables zoomOutButton.
    	if (MainMapActivity.mapView.getZoomLevel() == 18)
			activity.zoomInButton.setEnabled(true);	
		// From 5, one step out reaches 4, where ZoomInClickListener re-enables this button, so 4
		// is the lowest level these buttons reach.
		if (MainMapActivity.mapView.getZoomLevel() == 5)
			activity.zoomOutButton.setEnabled(false);
    	activity.mapController.zoomOut();
    }
}
