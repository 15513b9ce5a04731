/*
 * Replaces the activity's car list with a copy of each update and tells the adapter to redraw.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.app.dispatch.CarListCallback;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;

/**
 * Keeps the taxi list in step with CarpoolManager.
 */
class TaxiUpdateHandler implements CarListCallback {
	final UserTaxiListActivity activity;

	TaxiUpdateHandler(UserTaxiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCarsUpdated(ArrayList<CarItem> cars) {
		// clone makes a shallow copy, so later changes to the passed list leave carList alone
		// while the CarItems themselves are shared.
		activity.carList = (ArrayList) cars.clone();
		activity.adapter.notifyDataSetChanged();
	}
}
