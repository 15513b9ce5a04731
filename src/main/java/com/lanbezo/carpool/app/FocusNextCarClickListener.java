/*
 * Cycles through the cars in the shared static carOverlay: it asks findAdjacentIndex for the
 * neighbour of the last focused item, then pans the map to that car and focuses it.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

/**
* Focuses the next car in the car overlay and moves the map to it.
*/

class FocusNextCarClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    FocusNextCarClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int size = MainMapActivity.carOverlay.size();

        // 循环浏览当前车辆
        if(size != 0){
        	// Index stays 0 when getLastFocusedIndex returns -1, so the first tap after nothing is
        	// focused starts at the first car.
        	int index = 0;
            int i = MainMapActivity.carOverlay.getLastFocusedIndex();
            if(i != -1)										
            	index = activity.findAdjacentIndex(i, false);	
            OverlayItem car = MainMapActivity.carOverlay.getItem(index);
            activity.mapController.animateTo(car.getPoint());
            MainMapActivity.carOverlay.setFocus(car); 
        }
        
    }
}
