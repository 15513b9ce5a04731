/* Stand-in for the Baidu map SDK (not available here): address parts; this stand-in fills in only the street, with the name of the nearest known place. */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public String streetNumber = "";
}
