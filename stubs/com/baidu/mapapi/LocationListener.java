/* Stand-in for the Baidu map SDK (not available here): location callback. */
package com.baidu.mapapi;

public interface LocationListener {
    void onLocationChanged(android.location.Location location);
}
