package com.lanbezo.carpool.app;

import android.view.View;

class ZoomInClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    ZoomInClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Buttons follow the level before zooming: leaving 4 enables zoomOutButton, and leaving 17
    	// disables zoomInButton.
    	if (MainMapActivity.mapView.getZoomLevel() == 4)
			activity.zoomOutButton.setEnabled(true);		
		if (MainMapActivity.mapView.getZoomLevel() == 17)
			activity.zoomInButton.setEnabled(false);
    	activity.mapController.zoomIn();
    }
}
