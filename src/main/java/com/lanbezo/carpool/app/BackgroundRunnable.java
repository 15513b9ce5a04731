package com.lanbezo.carpool.app;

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
		try {
			while (!activity.isFinishing()) {
				activity.sendUpTaxiGps();
				Thread.sleep(15000);
			}
		} catch (InterruptedException e) {
			// the taxi map is gone
		}
	}
}
