/*
 * Wraps the gps provider. startUpdates registers a GNSS status callback and a location listener,
 * each given this object, and getCurrentPoint turns the last stored location into a Baidu map
 * point. lastLocation, gpsFixed and lastFixTime are package-visible so those callbacks can update
 * them.
 */
package com.lanbezo.carpool.util;

import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;

/**
 * 
 * 
 * GPS服务<br>
 * 
 * 
 */
public class LocationHelper {
	/**
	 * Static, so turning it on overrides both position and fix status for every instance.
	 */
	public static boolean mockLocation = false;
	private LocationManager locationManager;
	private GnssStatus.Callback gpsStatusListener;
	private LocationListener locationListener;
	private Bundle convertedBundle;
	Location lastLocation = null;
	boolean gpsFixed = false;
	long lastFixTime;

	public LocationHelper(LocationManager locationManager) {
		this.locationManager = locationManager;
	}

	private void injectGpsData() {
		Bundle bundle = new Bundle();
		locationManager.sendExtraCommand("gps", "force_xtra_injection", bundle);
		locationManager.sendExtraCommand("gps", "force_time_injection", bundle);
	}

	public GeoPoint getCurrentPoint() {
		GeoPoint p;
		if (mockLocation) {
			// In mock mode a fixed point is returned and no conversion is done.
			p = new GeoPoint(24489231, 118103886);
		} else if (lastLocation == null) {
			p = null;
		} else {
			// Degrees become integer microdegrees by truncation, latitude first; for example, 30.5
			// becomes 30500000. The point is then converted from WGS84 to Baidu coordinates.
			GeoPoint orig = new GeoPoint(
					(int) (lastLocation.getLatitude() * 1000000),
					(int) (lastLocation.getLongitude() * 1000000));

			convertedBundle = CoordinateConvert.fromWgs84ToBaidu(orig);
			p = CoordinateConvert.bundleDecode(convertedBundle);
		}
		return p;
	}

	public void startUpdates(boolean background) {
		// Old registrations are removed first, so repeated calls never leave two listeners on the
		// provider.
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		if (gpsStatusListener != null) {
			locationManager.unregisterGnssStatusCallback(gpsStatusListener);
		}
		if (background) {
			injectGpsData();
		}
		gpsStatusListener = new GpsStatusHandler(this);
		locationManager.registerGnssStatusCallback(gpsStatusListener);

		locationListener = new GpsLocationListener(this);
		// A minimum time and distance of zero ask for every fix the provider produces.
		locationManager.requestLocationUpdates("gps", 0, 0.0f,
				locationListener);
	}

	/**
	 * Removes both listeners; startUpdates registers them again.
	 */
	public void stopUpdates() {
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
		if (gpsStatusListener != null) {
			locationManager.unregisterGnssStatusCallback(gpsStatusListener);
		}
	}

	public boolean isGpsFixed() {
		return mockLocation ? true : gpsFixed;
	}

}
