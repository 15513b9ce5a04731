/*
 * On each refresh, gives the activity its own shallow copy of the cars list and redraws the
 * adapter, so later changes to the caller's list don't reach the view.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.app.dispatch.CarListListener;
import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;

/**
 * Keeps the friend list in step with CarpoolManager.
 */
class CarUpdateHandler implements CarListListener {
	final UserListActivity activity;

	CarUpdateHandler(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCarsRefreshed(ArrayList<CarItem> cars) {
		activity.carList = (ArrayList) cars.clone();
		activity.adapter.notifyDataSetChanged();
	}
}
