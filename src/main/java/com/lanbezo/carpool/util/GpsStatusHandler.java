package com.lanbezo.carpool.util;

import android.location.GnssStatus;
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
		onGpsStatusChanged(3);
	}

	@Override
	public void onSatelliteStatusChanged(GnssStatus status) {
		onGpsStatusChanged(4);
	}

	public void onGpsStatusChanged(int event) {
		switch (event) {
		// GPS_EVENT_FIRST_FIX.
		case 3: // '\003'
			owner.gpsFixed = true;
			break;

		// GPS_EVENT_SATELLITE_STATUS. The fix holds only if lastFixTime, on the elapsedRealtime
		// clock, is under 3 seconds old.
		case 4: // '\004'
			if (owner.lastLocation != null) {
				owner.gpsFixed = SystemClock.elapsedRealtime()
						- owner.lastFixTime < 3000L;
			}
			break;
		}
	}
}
