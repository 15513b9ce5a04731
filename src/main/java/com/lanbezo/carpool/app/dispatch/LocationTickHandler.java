package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.util.TickListener;

/**
 * Timer callback that sends one location report per tick, for the reporter's first timer and
 * for the one made by setIntervalSeconds.
 */
class LocationTickHandler implements TickListener {
	final LocationReporter owner;
	
	LocationTickHandler(LocationReporter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTick() {
		this.owner.reportLocation();
	}
}
