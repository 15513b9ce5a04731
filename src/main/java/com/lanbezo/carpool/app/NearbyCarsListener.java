package com.lanbezo.carpool.app;

import android.view.View;

import com.lanbezo.carpool.app.dispatch.CarListListener;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;

/**
 * Responds when the list of nearby cars is received.  Disables the car
 * buttons if there are no cars available; otherwise enables them.
 */
class NearbyCarsListener implements CarListListener {
    final MainMapActivity activity;

    NearbyCarsListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarsRefreshed(ArrayList<CarItem> list) {
    	// Loads the new list into the overlay first, then hides any open popup so it cannot show a
    	// car from the old list.
    	MainMapActivity.carOverlay.setItems(list);
    	if(activity.popupView.getVisibility() == View.VISIBLE){
    		activity.popupView.setVisibility(View.GONE); //界面刷新，隐藏PopupView					
    	}
    	MainMapActivity.mapView.postInvalidate();
    	int number = 0;
		// number is only ever 0 or 1. An empty list disables both car buttons and skips the
		// overlay refresh.
		if (list.size() > 0) {
			activity.nextButton.setEnabled(true);
			activity.carButton.setEnabled(true);
			number++;
		}
		if(number==0){		    	
			activity.nextButton.setEnabled(false);
		    activity.carButton.setEnabled(false);
		    
		}else{
			MainMapActivity.mapView.postInvalidate();	
		}
	
    }
}
