package com.lanbezo.carpool.app.dispatch;

import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for GPS location updates pushed from the server.
 *
 * <p>Processes two sub-types based on the message content:</p>
 * <ul>
 *   <li><b>GPS offline</b>: When {@code GpsState == 0}, sets the car's GPS state
 *       to 1 and refreshes the car list</li>
 *   <li><b>GPS location</b>: When longitude and latitude are non-zero, updates the car's
 *       location, sets GPS state to 2, calculates distance, and
 *       refreshes the car list</li>
 * </ul>
 */
class GpsHandler implements ResponseListener {

    final CarpoolManager controller;

    GpsHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = (new JSONObject(response)).getJSONObject("Gps");
            String userName = json.getString("UserName");
            CarItem carItem = controller.itemsByName.get(userName);

            // Only an explicit GpsState of 0 takes the offline branch. A missing GpsState, or any
            // other value, is treated as a location update.
            if (json.has("GpsState") && json.getInt("GpsState") == 0) {
                // GPS offline
                if (carItem != null) {
                    carItem.setGpsState(1);
                    controller.itemsByName.put(userName, carItem);
                    // carItems is rebuilt as a new list from the map values, so it must be
                    // re-created after every change to itemsByName.
                    controller.carItems = new ArrayList<CarItem>(controller.itemsByName.values());
                    controller.refreshCarList();
                }
            } else {
                // GPS online - update location
                int lon = json.optInt("Lon");
                int lat = json.optInt("Lat");

                // A zero in either coordinate counts as "no fix", and the stored item is left
                // unchanged.
                if (lon == 0 || lat == 0) return;

                if (carItem == null) {
                    Log.e("carpool", "receive gps location: " + userName);
                } else {
                    // The item returned by withLocation, not carItem, is the one stored at the put
                    // below.
                    CarItem newItem = carItem.withLocation(new GeoPoint(lat, lon));
                    newItem.setGpsState(2);

                    // Without a local fix, the distance is not recomputed for this update.
                    GeoPoint loc = LocationReporter.getInstance(controller.appContext).getCurrentLocation();
                    if (loc != null) {
                        // GeoUtils.distance takes longitude first, while the GeoPoint constructor
                        // takes latitude first. All values are E6 microdegrees.
                        newItem.setDistance(GeoUtils.distance(lon, lat,
                                loc.getLongitudeE6(), loc.getLatitudeE6()));
                    }

                    controller.itemsByName.put(userName, newItem);
                    controller.carItems = new ArrayList<CarItem>(controller.itemsByName.values());
                    controller.refreshCarList();

                    // In mode 0 the update restarts the timer. In every other mode it runs the
                    // nearby-car check instead.
                    if (controller.mode == 0) {
                        controller.startTimer();
                    } else {
                        controller.checkNearbyCars();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
