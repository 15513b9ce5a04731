/*
 * Marker overlay without tap handling, whose list grows one item at a time or is emptied at once.
 * Each change calls populate() straight away, so the overlay's item count keeps up with the list.
 */
package com.lanbezo.carpool.mapitem;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;

public class SimpleItemOverlay extends ItemizedOverlay{
    private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
    public SimpleItemOverlay(Drawable defaultMarker) {
        super(boundCenterBottom(defaultMarker));
    }

    public void clearItems() {
        items.clear();
        populate();
    }

    public void addItem(OverlayItem item) {
        items.add(item);
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
        return items.get(i);
    }


    @Override
    public int size() {
        return items.size();
    }
}
