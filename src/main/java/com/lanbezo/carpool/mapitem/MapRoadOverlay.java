/*
 * Draws a route's stops on the map: begin and end stops get their own pins, and the stops between
 * them get numbered pins in list order. A tap opens the activity's info view at the stop, with a
 * close action on the title and a remove action that MapRoadRemoveListener carries out. The
 * context must be a MapRoadActivity. After an edit, setItems must run again so the pin numbers
 * follow the new order.
 */
package com.lanbezo.carpool.mapitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.lanbezo.carpool.R;
import com.lanbezo.carpool.app.MapRoadActivity;

import java.util.ArrayList;
import java.util.List;

public class MapRoadOverlay extends ItemizedOverlay {
	private List<OverlayItem> items = new ArrayList<OverlayItem>();

	MapRoadActivity activity;

	public MapRoadOverlay(Drawable defaultMarker, Context context) {
		super(boundCenterBottom(defaultMarker));
		this.activity = (MapRoadActivity) context;
		populate();
	}
	
	// Markers for intermediate stops, in order
	private List<Integer> getIconIds(){
		List<Integer> pins = new ArrayList<Integer>();
		 pins.add(R.drawable.pin_1);
		 pins.add(R.drawable.pin_2);
		 pins.add(R.drawable.pin_3);
		 pins.add(R.drawable.pin_4);
		 pins.add(R.drawable.pin_5);
		 pins.add(R.drawable.pin_6);
		 pins.add(R.drawable.pin_7);
		 pins.add(R.drawable.pin_8);
		 pins.add(R.drawable.pin_9);
		 pins.add(R.drawable.pin_10);
		 // The eleventh intermediate stop, and any after it, reuses the end pin.
		 pins.add(R.drawable.pin_end);
		 return pins;
	}

	public List<OverlayItem> getItems() {
		// Returns the live list, not a copy; MapRoadRemoveListener removes from it and passes it
		// back to setItems.
		return items;
	}

	public void setItems(List<OverlayItem> items) {
		this.items = items;
		List<Integer> pins = getIconIds();
		// j counts only intermediate stops, so the begin and end items don't use up numbered pins.
		int j=0;
		for(int i=0; i<this.items.size(); i++){
			OverlayItem item = this.items.get(i);
	        // Every item needs a non-null snippet, or this call throws. Example: snippets begin,
	        // a, b, end get pin_begin, pin_1, pin_2, pin_end.
	        if(item.getSnippet().equals("begin"))
	        	item.setMarker(boundCenterBottom(activity.getResources().getDrawable(R.drawable.pin_begin)));
	        else if(item.getSnippet().equals("end"))
	        	item.setMarker(boundCenterBottom(activity.getResources().getDrawable(R.drawable.pin_end)));
	        else{
	        	// Math.min caps the index at the last pin: with 11 pins, the twelfth intermediate
	        	// stop (j = 11) uses index 10.
	        	item.setMarker(boundCenterBottom(activity.getResources().getDrawable(pins.get(Math.min(j, pins.size() - 1)))));
	        	j++;
	        }
		}
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	protected boolean onTap(int i) {
		OverlayItem item = items.get(i);
		this.setFocus(item);
		GeoPoint myPoint = item.getPoint();
		activity.mapView.updateViewLayout(activity.infoView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, myPoint, 0, -55,
						MapView.LayoutParams.BOTTOM_CENTER));
		activity.infoView.setVisibility(View.VISIBLE);
		TextView view1 = (TextView) activity.findViewById(R.id.rlt_map_road_place);
		view1.setText(item.getTitle());
		// Clicking the title closes the popup; the remove view gets a listener bound to the item
		// just tapped.
		view1.setOnClickListener(new MapRoadCloseListener(this));
		TextView view2 = (TextView) activity.findViewById(R.id.rlt_map_road_remove);
		view2.setOnClickListener(new MapRoadRemoveListener(this,item));
		// Browse mode "1" hides the remove view, so stops can't be deleted there.
		if(activity.browseMode!=null&&activity.browseMode.equals("1"))
			view2.setVisibility(View.GONE);
		return true;
	}

	@Override
	public int size() {
		return items.size();
	}

}
