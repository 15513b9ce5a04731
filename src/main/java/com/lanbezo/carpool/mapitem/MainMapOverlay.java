/*
 * Draws place markers on the main map and, on tap, pins the activity's info view above the tapped
 * marker, showing its title. The context passed in must be a MainMapActivity, because the overlay
 * reaches into its mapView, infoView and views directly. Clicking the shown info view hides it
 * again through MainMapHideListener.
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
import com.lanbezo.carpool.app.MainMapActivity;

import java.util.ArrayList;
import java.util.List;

public class MainMapOverlay  extends ItemizedOverlay{
    private List<OverlayItem> items = new ArrayList<OverlayItem>();
	MainMapActivity activity;
    
    public MainMapOverlay(Drawable defaultMarker, Context context) {
        super(boundCenterBottom(defaultMarker));
        activity = (MainMapActivity)context;
        populate();
    }

    public void updateItems(List<OverlayItem> items) {
    	// Keeps the caller's list itself, not a copy, so later edits to that list change what the
    	// overlay serves.
    	this.items = items;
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
        // Anchors the view at the item's point, bottom-centred with a y offset of -55 so it sits
        // above the marker.
        activity.mapView.updateViewLayout(activity.infoView, new MapView.LayoutParams(
        		MapView.LayoutParams.WRAP_CONTENT,
        		MapView.LayoutParams.WRAP_CONTENT, myPoint, 0, -55,
        		MapView.LayoutParams.BOTTOM_CENTER));
         activity.infoView.setVisibility(View.VISIBLE);
         // A new listener is set on every tap and replaces the previous one.
         activity.infoView.setOnClickListener(new MainMapHideListener(this));
         TextView view = (TextView) activity.findViewById(R.id.rlt_map_place);
    	 view.setText(item.getTitle());
         return true;
    }

    @Override
    public int size() {
        return items.size();
    }
    
}
