/*
 * Callback through which CarOverlay reports a tapped car's summary text, list index and picture
 * link.
 */
package com.lanbezo.carpool.mapitem;

public interface TapListener {
	public void onItemTap(String text, int index, String picUrl);
}
