/*
 * Records each location fix on the owning LocationHelper: the fix itself, when it arrived, and
 * that GPS has fixed; the provider callbacks do nothing.
 */
package com.lanbezo.carpool.util;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * 
 * 
 * GPS位置更新监听<br>
 * 
 * 
 */
class GpsLocationListener implements LocationListener {
	final LocationHelper owner;

	GpsLocationListener(LocationHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onLocationChanged(Location location) {
		owner.lastLocation = location;
		// Uses the boot-relative clock, so a fix's age does not change when the wall clock is
		// changed.
		owner.lastFixTime = SystemClock.elapsedRealtime();
		owner.gpsFixed = true;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
