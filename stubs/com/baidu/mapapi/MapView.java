/*
 * Stand-in for the Baidu map SDK (not available here). A plain map surface: it keeps a centre
 * and a zoom level, projects points with Web Mercator, places child views at their points,
 * draws its overlays and hands taps to them. It draws no map tiles.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Dragging does not pan this map and nothing zooms it by touch, unlike the Baidu SDK's MapView; a
 * touch reaches the overlays only as a tap, when it lifts within the touch slop of where it went
 * down.
 */
public class MapView extends ViewGroup {
    static final int MIN_ZOOM = 3;
    static final int MAX_ZOOM = 18;

    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 12;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 240, 224));
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    /**
     * The argument is ignored: no zoom buttons appear, whereas the Baidu SDK shows built-in zoom
     * controls when it is true.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    private double worldSize() {
        return 256.0 * (1L << zoom);
    }

    private static double mercatorY(double latDeg) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latDeg)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }

    /** Screen position of a point in this view. */
    public Point toPixels(GeoPoint p, Point out) {
        if (out == null) out = new Point();
        double size = worldSize();
        double dx = (p.getLongitudeE6() - center.getLongitudeE6()) / 1e6 / 360.0 * size;
        double dy = (mercatorY(p.getLatitudeE6() / 1e6) - mercatorY(center.getLatitudeE6() / 1e6)) * size;
        out.set((int) Math.round(getWidth() / 2.0 + dx), (int) Math.round(getHeight() / 2.0 + dy));
        return out;
    }

    /** The point shown at screen position (x, y). */
    public GeoPoint fromPixels(int x, int y) {
        double size = worldSize();
        double lon = center.getLongitudeE6() / 1e6 + (x - getWidth() / 2.0) / size * 360.0;
        double my = mercatorY(center.getLatitudeE6() / 1e6) + (y - getHeight() / 2.0) / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int x = 0, y = 0, align = LayoutParams.TOP_LEFT;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                x = lp.x;
                y = lp.y;
                align = lp.align;
                if (lp.point != null) {
                    Point p = toPixels(lp.point, null);
                    x += p.x;
                    y += p.y;
                }
            }
            if ((align & LayoutParams.CENTER_HORIZONTAL) != 0) x -= w / 2;
            if ((align & LayoutParams.BOTTOM) == LayoutParams.BOTTOM) y -= h;
            child.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                tap((int) event.getX(), (int) event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Hands a tap to the overlays, topmost first, until one takes it. */
    boolean tap(int x, int y) {
        GeoPoint point = fromPixels(x, y);
        List<Overlay> copy = new ArrayList<Overlay>(overlays);
        for (int i = copy.size() - 1; i >= 0; i--) {
            Overlay overlay = copy.get(i);
            if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).tapAt(x, y, this)) {
                return true;
            }
            if (overlay.onTap(point, this)) {
                return true;
            }
        }
        return false;
    }

    /** A child placed at a map point, or at (x, y) of the view when the point is null. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int LEFT = 3;
        public static final int TOP = 48;
        public static final int BOTTOM = 80;
        public static final int CENTER_HORIZONTAL = 1;
        public static final int TOP_LEFT = TOP | LEFT;
        public static final int BOTTOM_CENTER = BOTTOM | CENTER_HORIZONTAL;

        public GeoPoint point;
        public int x;
        public int y;
        public int align;

        public LayoutParams(int width, int height, GeoPoint point, int align) {
            this(width, height, point, 0, 0, align);
        }

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int align) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.align = align;
        }
    }
}
