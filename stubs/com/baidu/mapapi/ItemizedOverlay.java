/*
 * Stand-in for the Baidu map SDK (not available here): a list of markers drawn at their points,
 * anchored by their bounds, with taps hit-tested back to the item.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable defaultMarker;
    private List<Item> items = new ArrayList<Item>();
    private int lastFocusedIndex = -1;

    public ItemizedOverlay(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    protected static Drawable boundCenterBottom(Drawable d) {
        if (d != null) {
            int w = Math.max(d.getIntrinsicWidth(), 1), h = Math.max(d.getIntrinsicHeight(), 1);
            d.setBounds(-w / 2, -h, w - w / 2, 0);
        }
        return d;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /** Takes a snapshot of the items that createItem gives. */
    protected final void populate() {
        List<Item> fresh = new ArrayList<Item>();
        for (int i = 0; i < size(); i++) {
            fresh.add(createItem(i));
        }
        items = fresh;
        lastFocusedIndex = -1;
    }

    public Item getItem(int i) {
        return items.get(i);
    }

    public int getLastFocusedIndex() {
        return lastFocusedIndex;
    }

    public void setFocus(Item item) {
        lastFocusedIndex = item == null ? -1 : items.indexOf(item);
    }

    protected boolean onTap(int index) {
        return false;
    }

    private Drawable markerOf(Item item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point p = new Point();
        for (Item item : items) {
            Drawable marker = markerOf(item);
            if (marker == null || item.getPoint() == null) continue;
            mapView.toPixels(item.getPoint(), p);
            canvas.save();
            canvas.translate(p.x, p.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** Calls onTap once for the topmost marker under (x, y). */
    boolean tapAt(int x, int y, MapView mapView) {
        Point p = new Point();
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            Drawable marker = markerOf(item);
            if (marker == null || item.getPoint() == null) continue;
            mapView.toPixels(item.getPoint(), p);
            Rect r = new Rect(marker.getBounds());
            r.offset(p.x, p.y);
            if (r.contains(x, y)) {
                lastFocusedIndex = i;
                return onTap(i);
            }
        }
        return false;
    }
}
