/*
 * Stand-in for the Baidu map SDK (not available here): the user's own position, fed by
 * Android's GPS provider and converted to BD-09, drawn as a plain dot.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Each fix, including the last known one found when enabling, is truncated to microdegrees,
 * converted and stored, then runs and drops the queued first-fix tasks and redraws the map.
 */
public class MyLocationOverlay extends Overlay implements android.location.LocationListener {
    private final Context context;
    private final MapView mapView;
    private final List<Runnable> firstFix = new ArrayList<Runnable>();
    private GeoPoint myLocation;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public boolean runOnFirstFix(Runnable runnable) {
        if (myLocation != null) {
            runnable.run();
        } else {
            firstFix.add(runnable);
        }
        return true;
    }

    public boolean enableMyLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this);
        Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
        return true;
    }

    public void disableMyLocation() {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    public GeoPoint getMyLocation() {
        return myLocation;
    }

    @Override
    public void onLocationChanged(Location location) {
        myLocation = CoordinateConvert.bundleDecode(CoordinateConvert.fromWgs84ToBaidu(
                new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6))));
        List<Runnable> run = new ArrayList<Runnable>(firstFix);
        firstFix.clear();
        for (Runnable r : run) {
            r.run();
        }
        mapView.invalidate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void draw(Canvas canvas, MapView view, boolean shadow) {
        if (myLocation == null) return;
        Point p = view.toPixels(myLocation, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p.x, p.y, 8, paint);
    }
}
