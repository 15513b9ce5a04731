/*
 * Applies a refreshed car list to the taxi map. The list replaces the static overlay's items, a
 * visible info window is hidden, and postInvalidate queues a redraw, which Android allows from any
 * thread. The next and previous buttons are then enabled or disabled from the online flags.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.lanbezo.carpool.app.dispatch.CarListCallback;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;

class TaxiCarListCallback implements CarListCallback {

    MainTaxiMapActivity activity;

    TaxiCarListCallback(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarsUpdated(ArrayList<CarItem> carList) {
        MainTaxiMapActivity.carOverlay.setItems(carList);
        if (activity.infoWindow.getVisibility() == View.VISIBLE) {
            activity.infoWindow.setVisibility(View.GONE);
        }
        MainTaxiMapActivity.mapView.postInvalidate();

        // Broadcast and call are enabled when at least one car is online. An empty list disables
        // both.
        boolean noTaxiFound = true;
        // The loop stops at the first car whose online flag is 1. For example, flags 0, 0, 1
        // enable the buttons on the third item, while flags 0, 0 leave noTaxiFound true.
        for (int i = 0; i < carList.size(); i++) {
            CarItem item = carList.get(i);
            if (item.getOnline() == 1) {
                activity.nextButton.setEnabled(true);
                activity.prevButton.setEnabled(true);
                noTaxiFound = false;
                break;
            }
        }

        if (noTaxiFound) {
            activity.nextButton.setEnabled(false);
            activity.prevButton.setEnabled(false);
        }
    }
}
