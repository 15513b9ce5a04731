/*
 * Refreshes the taxi detail screen after a car list update. The cars argument is not read; the
 * item is fetched again by the current item's user name, so carItem must be non-null on entry. A
 * null lookup finishes the screen.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.app.dispatch.CarListCallback;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;

import java.util.ArrayList;

class MoreTaxiLoadCallback implements CarListCallback {

    final MoreTaxiActivity activity;

    MoreTaxiLoadCallback(MoreTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCarsUpdated(ArrayList cars) {
        activity.carItem = CarpoolManager.getInstance().getTaxiItem(
                activity.carItem.getUserName());
        if (activity.carItem != null) {
            activity.updateButtons();
            activity.updateInfoText();
        } else {
            activity.finish();
        }
    }
}
