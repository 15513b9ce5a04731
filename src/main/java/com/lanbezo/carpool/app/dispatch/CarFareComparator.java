package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarFareComparator implements Comparator
{
	final CarpoolManager owner;
	
	public CarFareComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by score, so the highest score comes first.
	 */
	public int compare(Object arg0, Object arg1)
	{
		CarItem item0 = (CarItem) arg0;
		CarItem item1 = (CarItem) arg1;

		return item1.getScore() - item0.getScore();
	}
}
