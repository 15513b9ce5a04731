/*
 * Moves focus forward through the taxi map's car overlay and pans to the chosen car. Index -1,
 * meaning nothing focused yet, starts at the first item. Otherwise findNextCarIndex with true
 * chooses the next index. An empty overlay is skipped entirely, so getItem is only reached when at
 * least one item exists.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

class TaxiNextItemClickListener implements View.OnClickListener {

    MainTaxiMapActivity activity;

    TaxiNextItemClickListener(MainTaxiMapActivity activity) {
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
                currentFocused = activity.findNextCarIndex(
                        currentFocused, true);
            }
            OverlayItem item = MainTaxiMapActivity.carOverlay
                    .getItem(currentFocused);
            activity.mapController.animateTo(item.getPoint());
            MainTaxiMapActivity.carOverlay.setFocus(item);
        }
    }
}
