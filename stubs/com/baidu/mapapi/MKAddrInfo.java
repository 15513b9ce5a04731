/* Stand-in for the Baidu map SDK (not available here): a reverse-geocode result. */
package com.baidu.mapapi;

public class MKAddrInfo {
    public GeoPoint geoPt;
    public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
}
