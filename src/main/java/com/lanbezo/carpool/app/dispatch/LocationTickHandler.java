package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.util.TickListener;

/**
 * Timer callback that sends one location report per tick.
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
