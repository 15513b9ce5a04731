package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarOnlineComparator implements Comparator<CarItem>
{
	final CarpoolManager owner;
	
	public CarOnlineComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Descending by online state, so online cars come first.
	 */
	public int compare(CarItem item0, CarItem item1)
	{
		return item1.getOnline() - item0.getOnline();
	}
}
