/*
 * Draws a list of CarItem markers on a Baidu map and turns taps into a text summary for a
 * TapListener. Icons are registered per flag value with setTypeIcon and applied only when setItems
 * installs a list, so they must be registered first.
 */
package com.lanbezo.carpool.mapitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CarOverlay extends ItemizedOverlay {
	
	private ArrayList<CarItem> items = new ArrayList<CarItem>();
	private Context context = null;
	private int selectedIndex;
	private TapListener listener = null;
	private HashMap<Integer, Drawable> markers;
	
	private boolean clickable = true;

	public CarOverlay(Drawable defaultMarker, Context context, TapListener listener) {
		super(ItemizedOverlay.boundCenterBottom(defaultMarker));
		this.context = context;
		this.listener = listener;
		// Runs with an empty list, so size returns 0 and no item is created before markers exists.
		populate();
		markers = new HashMap<Integer, Drawable>();
	}

	public void tapSelected() {
		onTap(selectedIndex);
	}
	
	public void setTypeIcon(int flag, Drawable icon)
	{
		markers.put(flag, icon);
	}
	
	public void setItems(ArrayList<CarItem> newitems) {
		// Shallow copy: later changes to the caller's list do not affect the overlay, but
		// setMarker below changes the caller's CarItem objects.
		this.items = (ArrayList<CarItem>) newitems.clone();
		Iterator<CarItem> it = items.iterator();
		while (it.hasNext()) {
			CarItem item = it.next();
			int flag = item.getFlag();
			if (markers.get(flag)!=null)
				item.setMarker(ItemizedOverlay.boundCenterBottom(markers.get(flag)));
		}
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	protected boolean onTap(int i) {
		CarItem item = null;
		// Stored before the bounds check, so tapSelected replays it even when invalid; an
		// out-of-range index returns true without calling the listener.
		this.selectedIndex = i;
		try
		{
			item = items.get(i);
		}
		catch (Exception e)
		{
			return true;
		}
		
		if (listener != null) {
			// Example: nick N, online 1, flag 0, carType 0, car number A1 and 2 free seats give
			// N(在线已定位), then A1, then 空余座位数:2 on separate lines.
			String text = item.getUserNick() + ((item.getOnline() == 0)?"(离线)":"(在线已定位)");
			
			// flag 1: online but without a position fix
			if (item.getFlag() == 1)
			{
				text = item.getUserNick() + "(在线未定位)";
			}
			
			// car type 0 also shows the phone and the free seat count
			if (item.carType == 0) {
				if (!(item.getCarNumber() == null) && !item.getCarNumber().equalsIgnoreCase(""))
				{
					text += "\n" + item.getCarNumber();
				}				
				text += "\n空余座位数:" + item.getFreeSeats();
			} 
			listener.onItemTap(text,i,item.picUrl);
		}
		return true;
	}

	@Override
	public void setFocus(OverlayItem item) {
		super.setFocus(item);
		if (item != null) {
			// An item not in the list gives index -1, which onTap absorbs without calling the
			// listener.
			onTap(items.indexOf(item));
		}
	}

	@Override
	public int size() {
		return items.size();
	}
}
