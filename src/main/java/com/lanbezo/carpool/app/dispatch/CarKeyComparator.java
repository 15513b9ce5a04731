package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarKeyComparator implements Comparator
{
	final CarpoolManager owner;
	
	public CarKeyComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
		
	/**
	 * Ascending by seats left, so cars with fewer free seats come first.
	 */
	public int compare(Object arg0, Object arg1)
	{
		CarItem item0 = (CarItem) arg0;
		CarItem item1 = (CarItem) arg1;

		return item0.getSeatsLeft() - item1.getSeatsLeft();
	}
}
