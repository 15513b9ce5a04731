package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarRequestStateComparator implements Comparator<CarItem>
{
	final CarpoolManager owner;
	
	public CarRequestStateComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by request state read as an integer. A non-numeric value throws
	 * NumberFormatException.
	 */
	public int compare(CarItem item0, CarItem item1)
	{
		return Integer.parseInt(item1.getRequestState()) - Integer.parseInt(item0.getRequestState());
	}
}
