/* Stand-in for the Baidu map SDK (not available here): a place found by a search. */
package com.baidu.mapapi;

public class MKPoiInfo {
    public String name;
    public GeoPoint pt;
}
