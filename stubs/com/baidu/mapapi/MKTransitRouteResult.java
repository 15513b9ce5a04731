/* Stand-in for the Baidu map SDK (not available here): transit result type. */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
