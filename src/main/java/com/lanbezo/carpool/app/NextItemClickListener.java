/*
 * Moves focus to the next car on the main map's overlay and pans the map to it. With nothing
 * focused yet (index -1) it starts at the first item; otherwise findAdjacentIndex, called with
 * true, picks the neighbour. An empty overlay makes the click do nothing.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

class NextItemClickListener implements View.OnClickListener {

    MainMapActivity activity;

    NextItemClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (MainMapActivity.carOverlay.size() != 0) {
            int currentFocused = MainMapActivity.carOverlay.getLastFocusedIndex();
            if (currentFocused == -1) {
                currentFocused = 0;
            } else {
                currentFocused = activity.findAdjacentIndex(currentFocused, true);
            }
            OverlayItem item = MainMapActivity.carOverlay.getItem(currentFocused);
            activity.mapController.animateTo(item.getPoint());
            MainMapActivity.carOverlay.setFocus(item);

        }
    }
}
