/*
 * Searches MainTaxiMapActivity's car overlay for the online car nearest the user's current point,
 * then animates the map to that car and focuses it. If there is no known position or no online
 * car, it shows a toast instead.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;

/**
 * Focuses the online car nearest to the user's position and opens its bubble.
 */
class NearbyClickListener implements View.OnClickListener {
	final MainTaxiMapActivity activity;

	NearbyClickListener(MainTaxiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GeoPoint me = MainTaxiMapActivity.getCurrentGeoPoint();
		int nearest = -1;
		int best = Integer.MAX_VALUE;
		for (int i = 0; me != null && i < MainTaxiMapActivity.carOverlay.size(); i++) {
			CarItem item = (CarItem) MainTaxiMapActivity.carOverlay.getItem(i);
			int d = GeoUtils.distance(me.getLongitudeE6(), me.getLatitudeE6(),
					item.getPoint().getLongitudeE6(), item.getPoint().getLatitudeE6());
			// Only cars with online equal to 1 count. The strict < keeps the earlier index on a
			// tie.
			if (item.getOnline() == 1 && d < best) {
				best = d;
				nearest = i;
			}
		}
		if (nearest < 0) {
			activity.showToast("附近没有在线的车辆");
			return;
		}
		CarItem item = (CarItem) MainTaxiMapActivity.carOverlay.getItem(nearest);
		activity.mapController.animateTo(item.getPoint());
		MainTaxiMapActivity.carOverlay.setFocus(item);
	}
}
