/*
 * Orders CarItems by subtracting their distances: 300 against 500 gives -200, so the car at 300
 * sorts first.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;

import java.util.Comparator;

public class CarDistanceComparator implements Comparator<CarItem>
{
	final CarpoolManager owner;
	
	public CarDistanceComparator(CarpoolManager owner)
	{
		this.owner = owner;
	}
		
	/**
	 * Ascending by distance, so nearer cars come first.
	 */
	public int compare(CarItem item0, CarItem item1)
	{
		return item0.getDistance() - item1.getDistance();
	}
}
