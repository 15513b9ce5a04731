package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A car list listener that gets each refreshed list through onSet.
 */
public abstract class CarArriveListener implements CarListListener {
	public abstract void onArrive(CarItem carItem, int arriveTimeFromStart);

	public abstract void onSet(List<CarItem> cars);

	@Override
	public void onCarsRefreshed(ArrayList<CarItem> cars) {
		onSet(cars);
	}
}
