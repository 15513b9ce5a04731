package com.lanbezo.carpool.app;

import android.view.View;

class ZoomOutClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    ZoomOutClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Mirrors zoom in: leaving 18 enables settingsButton, and leaving 5 disables cancelButton.
    	if (MainMapActivity.mapView.getZoomLevel() == 18)
			activity.settingsButton.setEnabled(true);	
		if (MainMapActivity.mapView.getZoomLevel() == 5)
			activity.cancelButton.setEnabled(false);
    	activity.mapController.zoomOut();
    }
}
