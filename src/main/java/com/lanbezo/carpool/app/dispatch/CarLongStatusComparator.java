package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarLongStatusComparator implements Comparator<CarItem>
{
	final CarpoolManager owner;
		
	public CarLongStatusComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by long status read as an integer. A non-numeric value throws
	 * NumberFormatException.
	 */
	public int compare(CarItem item0, CarItem item1)
	{
		return Integer.parseInt(item1.getLongStatus()) - Integer.parseInt(item0.getLongStatus());
	}
}
