/* Stand-in for the Baidu map SDK (not available here): draws a route as a line. */
package com.baidu.mapapi;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.List;

/**
 * Constructor arguments are ignored; only the route's line is drawn, without start or end markers.
 */
public class RouteOverlay extends Overlay {
    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
    }

    public void setData(MKRoute route) {
        this.route = route;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (route == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0, 90, 200));
        paint.setStrokeWidth(4);
        for (List<GeoPoint> line : route.getArrayPoints()) {
            Point prev = null;
            for (GeoPoint g : line) {
                Point p = mapView.toPixels(g, null);
                if (prev != null) canvas.drawLine(prev.x, prev.y, p.x, p.y, paint);
                prev = p;
            }
        }
    }
}
