/*
 * Receives map SDK results for the taxi map. Only reverse-geocode results are used; the other
 * callbacks do nothing. A result replaces the contents of MainTaxiMapActivity's shared destination
 * overlay with one marker, labelled with the address and tagged "taxiPoint", then redraws the
 * shared map view.
 */
package com.lanbezo.carpool.app.dispatch;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.OverlayItem;
import com.lanbezo.carpool.app.MainTaxiMapActivity;
import com.lanbezo.carpool.mapitem.SimpleItemOverlay;

public class TaxiMapSearchHandler implements MKSearchListener {
	private MainTaxiMapActivity activity;

	public TaxiMapSearchHandler(MainTaxiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo addrInfo, int arg1) {
		// A failed search has no result and leaves the drop-off point as it was.
		if (addrInfo == null) {
			return;
		}
		SimpleItemOverlay simpleItemOverlay = MainTaxiMapActivity.destinationOverlay;
		// Clearing first leaves only the new marker in the overlay.
		simpleItemOverlay.clearItems();

		GeoPoint geopoint = addrInfo.geoPt;
		MKGeocoderAddressComponent addrComp = addrInfo.addressComponents;
		// The label joins city, district, street and number with no separators, skipping null
		// parts; if only city and street are set, those two run together.
		StringBuffer stringBuffer = new StringBuffer();
		if (addrComp.city != null) {
			stringBuffer.append(addrComp.city);
		}
		if (addrComp.district != null) {
			stringBuffer.append(addrComp.district);
		}
		if (addrComp.street != null) {
			stringBuffer.append(addrComp.street);
		}
		if (addrComp.streetNumber != null) {
			stringBuffer.append(addrComp.streetNumber);
		}
		OverlayItem overlayItem = new OverlayItem(addrInfo.geoPt,
				stringBuffer.toString(), "taxiPoint");

		simpleItemOverlay.addItem(overlayItem);
		MainTaxiMapActivity.mapView.getOverlays().add(simpleItemOverlay);
		MainTaxiMapActivity.mapView.invalidate();

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int arg1) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int arg1, int arg2) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int arg1) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int arg1) {

	}
}
