/* Stand-in for the Baidu map SDK (not available here): walking result type. */
package com.baidu.mapapi;

public class MKWalkingRouteResult {
}
