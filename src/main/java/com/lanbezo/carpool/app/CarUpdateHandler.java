package com.lanbezo.carpool.app;

import com.lanbezo.carpool.app.dispatch.CarListListener;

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
	public void onCarsRefreshed(ArrayList cars) {
		activity.carList = (ArrayList) cars.clone();
		activity.adapter.notifyDataSetChanged();
	}
}
