package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarSeatComparator implements Comparator
{
	final CarpoolManager owner;
	
	public CarSeatComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by start point read as an integer. A non-numeric value throws
	 * NumberFormatException.
	 */
	public int compare(Object arg0, Object arg1)
	{
		CarItem item0 = (CarItem) arg0;
		CarItem item1 = (CarItem) arg1;

		return Integer.parseInt(item1.getStartPoint()) - Integer.parseInt(item0.getStartPoint());
	}
}
