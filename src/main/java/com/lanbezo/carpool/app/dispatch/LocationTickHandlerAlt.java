package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.util.TickListener;

/**
 * Tick callback for the timer made by setIntervalSeconds; reports once per tick.
 */
class LocationTickHandlerAlt implements TickListener {
	final LocationReporter owner;
	
	LocationTickHandlerAlt(LocationReporter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onTick() {
		this.owner.reportLocation();
	}
}
