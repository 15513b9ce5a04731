package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarStatusComparator implements Comparator<CarItem>
{
	final CarpoolManager owner;
	
	public CarStatusComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by status, so the highest status comes first.
	 */
	public int compare(CarItem item0, CarItem item1)
	{
		return item1.getStatus() - item0.getStatus();
	}
}
