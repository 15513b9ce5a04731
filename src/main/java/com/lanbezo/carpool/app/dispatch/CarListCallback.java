package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;

public interface CarListCallback
{
	/**
	 * Receives the car list after it changes.
	 */
	public void onCarsUpdated(ArrayList<CarItem> cars);
}
