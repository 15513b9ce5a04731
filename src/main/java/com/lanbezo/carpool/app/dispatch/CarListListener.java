package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;

public interface CarListListener {
	/**
	 * Receives the car list after a refresh.
	 */
	public void onCarsRefreshed(ArrayList<CarItem> cars);
}
