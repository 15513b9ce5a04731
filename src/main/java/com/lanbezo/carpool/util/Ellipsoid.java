/*
 * Reference ellipsoids; GeoUtils.distance picks its earth radius from these.
 */
package com.lanbezo.carpool.util;

/**
 * 
 * 
 * 地球基本信息参数枚举<br>
 * 
 * 
 */
public enum Ellipsoid {
	Beijing54,
	Xian80,
	WGS84 
}
