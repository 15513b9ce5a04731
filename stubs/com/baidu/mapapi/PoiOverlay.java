/* Stand-in for the Baidu map SDK (not available here): draws found places as dots. */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * Both constructor arguments are ignored; places show as red dots and taps go unhandled.
 */
public class PoiOverlay extends Overlay {
    private ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

    public PoiOverlay(Activity activity, MapView mapView) {
    }

    public void setData(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        for (MKPoiInfo poi : pois) {
            Point p = mapView.toPixels(poi.pt, null);
            canvas.drawCircle(p.x, p.y, 6, paint);
        }
    }
}
