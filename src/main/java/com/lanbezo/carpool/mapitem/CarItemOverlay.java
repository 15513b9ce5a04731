/*
 * Shows car markers on a map and turns a tap into a text summary for a TapInfoListener. Icons
 * registered with putIcon are looked up by each item's flag only when setItems runs, so they must
 * be registered before the list is set to take effect. onTap builds the driver nick plus a status
 * line chosen by carType and request-state code. setFocus sends focus changes down the same path.
 */
package com.lanbezo.carpool.mapitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CarItemOverlay extends ItemizedOverlay {
	private ArrayList<CarItem> items = new ArrayList<CarItem>();
	private int selectedIndex;
	private TapInfoListener tapListener = null;
	private Context context;
	/**
	 * Icons keyed by item flag; an item whose flag has no entry keeps the marker it already had.
	 */
	private HashMap<Integer, Drawable> iconMap;
	private boolean enabled = true;

	public CarItemOverlay(Drawable defaultMarker, Context context,
			TapInfoListener l) {
		super(boundCenterBottom(defaultMarker));
		this.context = context;
		this.tapListener = l;
		populate();
		this.iconMap = new HashMap<Integer, Drawable>();
	}

	public void putIcon(int type, Drawable drawable) {
		iconMap.put(type, drawable);
	}

	public void setItems(ArrayList<CarItem> items) {
		// Shallow copy: later changes to the caller's list don't reach the overlay, but the
		// CarItem objects are shared, so setMarker below also changes the caller's items.
		this.items = (ArrayList<CarItem>) items.clone();
		Iterator<CarItem> it = this.items.iterator();
		while (it.hasNext()) {
			CarItem item = it.next();
			int flag = item.getFlag();
			if (iconMap.get(flag) != null) {
				item.setMarker(boundCenterBottom(iconMap.get(flag)));
			}
		}
		// Re-reads the new list through size() and createItem() so the map shows it.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	protected boolean onTap(int i) {
		selectedIndex = i;
		CarItem item = null;
		// An out-of-range index returns true without calling the listener, though selectedIndex
		// has already been set to it.
		try {
			item = items.get(i);
		} catch (Exception e) {
			return true;
		}
		if (tapListener != null) {
			String info = item.getUserNick();
			String status = "";
			// The status line comes from the request-state code. A null code still appends an empty
			// line. Any carType other than 1 or 2 gets the driver name alone.
			if (item.carType == 1) {
				if (item.getRequestState() != null) {
					if (item.getRequestState().equals("0")) {
						status += "未发招车请求";
					} else if (item.getRequestState().equals("1")) {
						status += "已发招车请求";
					} else if (item.getRequestState().equals("2")) {
						status += "已确定搭载";
					} else {
						status += "已被其他人搭载";
					}
				}
				info += "\n" + status;
			}
			// For carType 2, a code other than "2" or "-1", such as "1", gives the same text as
			// "0".
			if (item.carType == 2) {
				if (item.getRequestState() != null) {
					if (item.getRequestState().equals("0")) {
						status += "未搭载";
					} else if (item.getRequestState().equals("2")) {
						status += "已确定搭载";
					} else if (item.getRequestState().equals("-1")) {
						status += "已搭载其他乘客";
					} else {
						status += "未搭载";
					}
				}
				info += "\n" + status;
			}
			tapListener.showInfo(info, i, item.picUrl);
		}
		return true;
	}

	@Override
	public void setFocus(OverlayItem item) {
		super.setFocus(item);
		if (item != null) {
			// An item not in the list gives indexOf -1, which onTap catches and ignores.
			onTap(items.indexOf(item));
		}
	}

	@Override
	public int size() {
		return items.size();
	}
}
