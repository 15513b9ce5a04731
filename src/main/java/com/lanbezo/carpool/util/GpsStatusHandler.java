/*
 * Adapts GNSS status callbacks to the older GpsStatus event codes and sets the owning
 * LocationHelper's gpsFixed flag from them.
 */
package com.lanbezo.carpool.util;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.os.SystemClock;

/**
 * 
 * 
 * 回调GPS状态onGpsStatusChanged()状态改变<br>
 * 
 * 
 */

class GpsStatusHandler extends GnssStatus.Callback {

	final LocationHelper owner;

	GpsStatusHandler(LocationHelper helper) {
		owner = helper;
	}

	@Override
	public void onFirstFix(int ttffMillis) {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
	}

	@Override
	public void onSatelliteStatusChanged(GnssStatus status) {
		onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
	}

	public void onGpsStatusChanged(int event) {
		switch (event) {
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			owner.gpsFixed = true;
			break;

		// The fix holds only if lastFixTime, on the elapsedRealtime clock, is under 3 seconds old.
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			if (owner.lastLocation != null) {
				// For example, with lastFixTime 8000, an elapsedRealtime of 10000 keeps the flag
				// true and one of 11500 makes it false; with no last location the flag is left
				// unchanged.
				owner.gpsFixed = SystemClock.elapsedRealtime()
						- owner.lastFixTime < 3000L;
			}
			break;
		}
	}
}
