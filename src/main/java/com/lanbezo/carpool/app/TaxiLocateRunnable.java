/*
 * Animates the taxi map to the location overlay's current position, then sets the activity's
 * isActive flag if it was still false.
 */
package com.lanbezo.carpool.app;

class TaxiLocateRunnable implements Runnable {

    MainTaxiMapActivity activity;

    TaxiLocateRunnable(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.mapController.animateTo(MainTaxiMapActivity.myLocationOverlay
                .getMyLocation());
        if (!activity.isActive) {
            activity.isActive = true;
        }
    }
}
