/*
 * Great-circle distance in meters by the haversine formula, on a sphere whose radius is the chosen
 * ellipsoid's equatorial radius.
 */
package com.lanbezo.carpool.util;

/**
 * 
 * 
 * 距离计算<br>
 * 
 * 
 */
public class GeoUtils {
	private static double toRadians(double deg) {
		deg = Math.PI * deg / 180.0;
		return deg;
	}

	public static double distance(double lon1, double lat1, double lon2,
			double lat2, Ellipsoid ellipsoid) {
		lat1 = toRadians(lat1);
		lat2 = toRadians(lat2);
		double lon_dist = toRadians(lon1) - toRadians(lon2);
		double dist = Math.pow(Math.sin((lat1 - lat2) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2)
				* Math.pow(Math.sin(lon_dist / 2), 2);
		dist = 2 * Math.asin(Math.sqrt(dist));
		double er;
		// Beijing54 and a null ellipsoid both fall through to the last branch.
		if (ellipsoid == Ellipsoid.WGS84) {
			er = 6378137d;
		} else if (ellipsoid == Ellipsoid.Xian80) {
			er = 6378140d;
		} else {
			er = 6378245d;
		}
		dist = dist * er;
		return Math.round(dist * 10000) / 10000.0;
	}

	/**
	 * Takes microdegrees: from 0,0 to 1000000,0 is one degree of equator, 0.0174533 rad times
	 * 6378137, which gives 111319.49 m, truncated to 111319.
	 */
	public static int distance(int lon1, int lat1, int lon2, int lat2) {
		double d = distance(lon1 / 1E6, lat1 / 1E6, lon2 / 1E6, lat2 / 1E6,
				Ellipsoid.WGS84);
		return (int) d;
	}
}
