/*
 * Deletes a tapped route stop: it hides the popup, drops the item from the activity's overlay list
 * and reapplies the list. It then redraws the map, marks the route changed and rebuilds the route
 * marks.
 */
package com.lanbezo.carpool.mapitem;

import android.view.View;

import com.baidu.mapapi.OverlayItem;

import java.util.List;

 class MapRoadRemoveListener implements View.OnClickListener {
	final MapRoadOverlay overlay;
	private final OverlayItem item;

	MapRoadRemoveListener(MapRoadOverlay overlay,OverlayItem item) {
		this.overlay = overlay;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		overlay.activity.infoView.setVisibility(View.GONE);
		MapRoadOverlay mapItemsOverlay = overlay.activity.getItemOverlay();
		List mapItems = mapItemsOverlay.getItems();
		mapItems.remove(item);
		// setItems renumbers the remaining intermediate pins and repopulates before the map is
		// redrawn.
		mapItemsOverlay.setItems(mapItems);
		overlay.activity.getMapView().invalidate();
		overlay.activity.setChanged(true);
		overlay.activity.buildRouteMarks();
	}
}
