/*
 * Mirror of the taxi next-item button: it calls findNextCarIndex with false to step backward. When
 * nothing is focused (index -1) it still starts at the first item rather than the last. It pans
 * the map to the chosen car and focuses it; an empty overlay is ignored.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

class TaxiPrevItemClickListener implements View.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiPrevItemClickListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (MainTaxiMapActivity.carOverlay.size() != 0) {
            int currentFocused = MainTaxiMapActivity.carOverlay
                    .getLastFocusedIndex();
            if (currentFocused == -1) {
                currentFocused = 0;
            } else {
                currentFocused = activity.findNextCarIndex( currentFocused, false);
            }
            OverlayItem item = MainTaxiMapActivity.carOverlay.getItem(currentFocused);
            activity.mapController.animateTo(item.getPoint());
            MainTaxiMapActivity.carOverlay.setFocus(item);
        }
    }
}
