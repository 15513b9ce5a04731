/*
 * Rebuilds the shared peer map from a DownUserInfo list response. The map is cleared first. Then
 * each entry of the Users array (mode 0) or the Cars array (mode 1) becomes a CarItem stored under
 * its UserName. The same online, GPS and distance rules that the bind handler applies to a single
 * peer are used here. Afterwards carItems is rebuilt, the list is refreshed, the timer starts in
 * mode 0, and showOnMap gets "2" for an empty map or "1" otherwise. MainMapActivity.dataReady is
 * set even when parsing fails.
 */
package com.lanbezo.carpool.app.dispatch;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.R;
import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for the user/car list response from the server.
 *
 * <p>Parses the "DownUserInfo" JSON message to populate {@link CarpoolManager#itemsByName}
 * with all available peers (users when mode is 0, cars when mode is 1). Each entry is
 * constructed as a {@link CarItem} including location, GPS state, status flags, label info,
 * and distance from the local device.</p>
 *
 * <p>After parsing, the item list is refreshed, the timer is started (in mode 0),
 * and the map data ready flag is set.</p>
 */
class UserListHandler implements ResponseListener {

    final CarpoolManager controller;

    UserListHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    /**
     * Called when the server responds with the user/car list. Populates the item map
     * and updates the UI.
     *
     * @param response the raw JSON server response string
     */
    @Override
    public void onResponse(String response) {
        try {
            // The map is cleared before parsing, so a malformed response leaves it empty or only
            // partly filled rather than holding the previous list.
            controller.itemsByName.clear();
            JSONObject json = new JSONObject(response);
            // Seq is required but not kept; a response without it throws before any entry is read.
            json.getJSONObject("DownUserInfo").getInt("Seq");
            String arrayName = "";
            int itemType = 0;

            GeoPoint loc = LocationReporter.getInstance(controller.appContext).getCurrentLocation();

            // In any other mode arrayName stays empty and itemType stays 0.
            if (controller.mode == 0) { itemType = 1; arrayName = "Users"; }
            else if (controller.mode == 1) { itemType = 0; arrayName = "Cars"; }

            JSONArray arr = json.getJSONObject("DownUserInfo").optJSONArray(arrayName);
            // A missing array is treated as an empty list, so the map stays empty and showOnMap
            // gets "2".
            if (arr == null) arr = new JSONArray();

            for (int i = 0; i < arr.length(); i++) {
                // An element that is not an object throws here. Entries already put in the map
                // stay there, but carItems is not rebuilt.
                JSONObject obj = arr.getJSONObject(i);
                String userName = obj.optString("UserName");
                int newStatus = obj.optInt("NewStatus");
                int online = obj.optInt("Online");
                String picUrl = obj.optString("PicUrl");
                String pinFee = obj.optString("UserPinFee", "");
                String endTitle = obj.optString("EndPoint", "");
                String userNick = obj.optString("UserNick", "拼车");
                // -1 stands for a missing coordinate and blocks both distance calculations.
                int lon = obj.optInt("Lon", -1);
                int lat = obj.optInt("Lat", -1);
                String carNumber = obj.optString("CarNumber", "");
                String phoneNumber = obj.optString("PhoneNumber", "");
                int carSeats = obj.optInt("FreeSeats");
                String carColor = obj.optString("CarColor", "");

                CarItem item = new CarItem(new GeoPoint(lat, lon), userName, userNick,
                        carNumber, phoneNumber, carSeats, itemType);
                item.setPicUrl(picUrl);
                item.setCarColor(carColor);
                item.setPinFee(pinFee);
                item.setOnline(online);
                item.setStatus(newStatus);
                // LongStatus defaults to "1" when the entry lacks it.
                item.setLongStatus(obj.optString("LongStatus", "1"));
                // The end point title goes into labels under the UserName key, even when it is
                // empty.
                controller.labels.put(userName, endTitle);

                if (loc != null && lon != -1 && lat != -1) {
                    item.setDistance(GeoUtils.distance(lon, lat,
                            loc.getLongitudeE6(), loc.getLatitudeE6()));
                }

                // The item is stored before the online checks, and later setters change this same
                // object, so the later puts store the same reference again.
                controller.itemsByName.put(userName, item);

                // Online entries start at GPS state 1; offline entries get 4.
                if (online == 1) {
                    item.setGpsState(1);

                    if (controller.mode == 0) {
                        // In mode 0, NewStatus 1 or 3 skips GpsState and keeps state 1. For
                        // example, NewStatus 2 with GpsState 1 gives state 2.
                        if (newStatus != 1 && newStatus != 3) {
                            if (obj.optInt("GpsState", 0) == 1) {
                                item.setGpsState(2);
                            } else {
                                item.setGpsState(1);
                            }

                            if (loc != null && lon != -1 && lat != -1) {
                                item.setDistance(GeoUtils.distance(lon, lat,
                                        loc.getLongitudeE6(), loc.getLatitudeE6()));
                            }
                            controller.itemsByName.put(userName, item);
                        }

                        // Status 3 is shown as offline (online 0, GPS state 4) and queues no
                        // message. Other statuses queue a message ending in "#*".
                        if (item.getStatus() != 3) {
                            controller.addMessage(userNick + "已上线" + "#*", controller.mode);
                        } else {
                            item.setOnline(0);
                            item.setGpsState(4);
                            controller.itemsByName.put(userName, item);
                        }
                    } else {
                        // Outside mode 0 the message has no "#" part and the GPS state stays at 1.
                        controller.addMessage(userNick + "已上线", controller.mode);
                    }
                } else {
                    item.setGpsState(4);
                }
            }

            // carItems is replaced only after the whole array has been read, as a new list of the
            // map's values.
            controller.carItems = new ArrayList<CarItem>(controller.itemsByName.values());
            controller.refreshCarList();

            if (controller.mode == 0) {
                controller.startTimer();
            }

            if (controller.itemsByName.size() == 0) {
                controller.showOnMap("2");
            } else {
                controller.showOnMap("1");
            }
        } catch (JSONException e) {
            controller.showToast(e.getLocalizedMessage() + controller.getStringById(R.string.net_data_error));
        }

        // This line sits outside the try, so the flag is raised after a parse error as well.
        MainMapActivity.dataReady = true;
    }
}
