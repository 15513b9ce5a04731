package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarRankComparator implements Comparator
{
	final CarpoolManager owner;
	
	public CarRankComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by ratio, so the highest ratio comes first.
	 */
	public int compare(Object arg0, Object arg1)
	{
		CarItem item0 = (CarItem) arg0;
		CarItem item1 = (CarItem) arg1;

		return item1.getRatio() - item0.getRatio();
	}
}
