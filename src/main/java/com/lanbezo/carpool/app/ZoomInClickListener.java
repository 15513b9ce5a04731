package com.lanbezo.carpool.app;

import android.view.View;

class ZoomInClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    ZoomInClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	// Buttons follow the level before zooming: leaving 4 enables cancelButton, and leaving 17
    	// disables settingsButton.
    	if (MainMapActivity.mapView.getZoomLevel() == 4)
			activity.cancelButton.setEnabled(true);		
		if (MainMapActivity.mapView.getZoomLevel() == 17)
			activity.settingsButton.setEnabled(false);
    	activity.mapController.zoomIn();
    }
}
