package com.lanbezo.carpool.app.dispatch;

import java.util.ArrayList;

public interface CarListListener {
	/**
	 * Receives the car list after a refresh, as a raw ArrayList.
	 */
	public void onCarsRefreshed(ArrayList cars);
}
