/*
 * Animates the main map to the location overlay's current position, then sets the activity's
 * isBusy flag if it was not already set.
 */
package com.lanbezo.carpool.app;

class MainMapLocateRunnable implements Runnable {

    MainMapActivity activity;

    MainMapLocateRunnable(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mapController.animateTo(MainMapActivity.myLocationOverlay
                .getMyLocation());
        if (!activity.isBusy) {
            activity.isBusy = true;
        }
    }
}
