/*
 * Taxi-map counterpart of the main map overlay: tapping a marker pins the activity's tip view
 * above it and shows the item's title. The context must be a MainTaxiMapActivity, since its
 * mapView and tipView are used directly. Clicking the tip view hides it through
 * MainTaxiHideListener.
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
import com.lanbezo.carpool.app.MainTaxiMapActivity;

import java.util.ArrayList;
import java.util.List;

public class MainTaxiMapOverlay  extends ItemizedOverlay{
    private List<OverlayItem> items = new ArrayList<OverlayItem>();
	MainTaxiMapActivity activity;
    
    public MainTaxiMapOverlay(Drawable defaultMarker, Context context) {
        super(boundCenterBottom(defaultMarker));
        activity = (MainTaxiMapActivity)context;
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
        // Bottom-centred at the marker's point with a y offset of -55, so the popup sits above the
        // pin.
        activity.mapView.updateViewLayout(activity.tipView, new MapView.LayoutParams(
        		MapView.LayoutParams.WRAP_CONTENT,
        		MapView.LayoutParams.WRAP_CONTENT, myPoint, 0, -55,
        		MapView.LayoutParams.BOTTOM_CENTER));
         activity.tipView.setVisibility(View.VISIBLE);
         // Replaced on each tap, so only the latest listener stays attached.
         activity.tipView.setOnClickListener(new MainTaxiHideListener(this));
         TextView view = (TextView) activity.findViewById(R.id.rlt_map_place);
    	 view.setText(item.getTitle());
         return true;
    }

    @Override
    public int size() {
        return items.size();
    }
}
