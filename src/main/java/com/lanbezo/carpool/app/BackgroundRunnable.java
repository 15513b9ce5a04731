package com.lanbezo.carpool.app;

import android.os.SystemClock;

/**
 * Sends the user's position (UpTaxiGps) every 15 seconds while the taxi map is open.
 */
class BackgroundRunnable implements Runnable {
	final MainTaxiMapActivity activity;

	BackgroundRunnable(MainTaxiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.isFinishing()) {
			activity.sendUpTaxiGps();
			SystemClock.sleep(15000);
		}
	}
}
