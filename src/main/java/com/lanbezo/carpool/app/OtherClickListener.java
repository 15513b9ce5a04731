/*
 * Lets the user pick a drop-off point. Each click shows a prompt and adds a one-shot overlay; its
 * first tap removes the overlay and reverse-geocodes the point through the single MKSearch built
 * in the constructor.
 */
package com.lanbezo.carpool.app;

import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.lanbezo.carpool.app.dispatch.TaxiMapSearchHandler;
import com.lanbezo.carpool.mapitem.SimpleItemOverlay;

/**
 * Choosing the drop-off point: the next tap on the map is looked up (reverse geocode) and
 * TaxiMapSearchHandler puts it into destinationOverlay.
 */
class OtherClickListener implements View.OnClickListener {
	final MainTaxiMapActivity activity;
	private final MKSearch search = new MKSearch();

	OtherClickListener(MainTaxiMapActivity activity) {
		this.activity = activity;
		// activity.mapManager must already be set when this listener is built, because the search
		// binds to it once.
		search.init(activity.mapManager, new TaxiMapSearchHandler(activity));
	}

	@Override
	public void onClick(View v) {
		activity.showToast("请在地图上点击您的下车点");
		MainTaxiMapActivity.mapView.getOverlays().add(new Overlay() {
			@Override
			public boolean onTap(GeoPoint point, MapView mapView) {
				mapView.getOverlays().remove(this);
				// destinationOverlay is created lazily, before the lookup starts.
				if (MainTaxiMapActivity.destinationOverlay == null) {
					MainTaxiMapActivity.destinationOverlay = new SimpleItemOverlay(
							activity.getResources().getDrawable(R.drawable.common_mark));
				}
				search.reverseGeocode(point);
				return true;
			}
		});
	}
}
