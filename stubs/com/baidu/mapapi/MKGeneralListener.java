/* Stand-in for the Baidu map SDK (not available here): engine status listener type. */
package com.baidu.mapapi;

public interface MKGeneralListener {
}
