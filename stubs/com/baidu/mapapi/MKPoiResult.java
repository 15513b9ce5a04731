/* Stand-in for the Baidu map SDK (not available here): places found by a search. */
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> all = new ArrayList<MKPoiInfo>();

    public ArrayList<MKPoiInfo> getAllPoi() {
        return all;
    }
}
