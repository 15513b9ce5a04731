/*
 * Applies a pushed SendBindInfo message to the CarpoolManager's shared peer map. The statue field
 * picks the change. Statue 1 builds a full CarItem from the payload and stores it under its
 * UserName. Statue 2 removes the entry keyed by the phone field. Statues 9 and 8 change the long
 * status of a peer already keyed by phone. Whatever the statue, the handler then rebuilds carItems
 * from the map, refreshes the car list and, in mode 0, starts the timer. A JSON error anywhere
 * skips all of that and shows a toast instead.
 */
package com.lanbezo.carpool.app.dispatch;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.R;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for peer binding and unbinding messages.
 *
 * <p>Processes sub-types based on the "statue" field:</p>
 * <ul>
 *   <li><b>Binding (statue == 1)</b>: Parses the full user/car information from the
 *       JSON payload, creates a {@link CarItem} with location, GPS state, color,
 *       phone number and status, then registers it in
 *       {@link CarpoolManager#itemsByName}.</li>
 *   <li><b>Unbinding (statue == 2)</b>: Removes the peer from
 *       {@link CarpoolManager#itemsByName}.</li>
 *   <li><b>statue == 9 / 8</b>: Sets the peer's long status to "9" or "1".</li>
 * </ul>
 */
class BindInfoHandler implements ResponseListener {

    final CarpoolManager controller;

    BindInfoHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            // getJSONObject throws JSONException when the SendBindInfo key is absent, which sends
            // control straight to the toast in the catch block.
            JSONObject json = (new JSONObject(response)).getJSONObject("SendBindInfo");
            // Seq is read only so that a message without it fails; its value is not kept.
            json.getInt("Seq");
            int statue = json.getInt("statue");
            // phone is required for every statue, including 1 where it goes unused, so a message
            // missing it is dropped as a whole.
            String phone = json.getString("phone");

            int itemType = 0;
            // The device's current position may be null; then no distance is set on the item.
            GeoPoint loc = LocationReporter.getInstance(controller.appContext).getCurrentLocation();

            // Mode 0 marks the peer as type 1; mode 1 and any other mode leave type 0.
            if (controller.mode == 0) {
                itemType = 1;
            } else if (controller.mode == 1) {
                itemType = 0;
            }

            if (statue == 1) {
                // Binding
                String userName = json.optString("UserName");
                int newStatus = json.optInt("NewStatus");
                int online = json.optInt("Online");
                String picUrl = json.optString("PicUrl");
                String pinFee = json.optString("UserPinFee", "");
                String endTitle = json.optString("EndPoint", "");
                String userNick = json.optString("UserNick", "拼车");
                // -1 stands for a missing coordinate. It still goes into the GeoPoint but blocks
                // the distance calculation below.
                int lon = json.optInt("Lon", -1);
                int lat = json.optInt("Lat", -1);
                String carNumber = json.optString("CarNumber", "");
                String phoneNumber = json.optString("PhoneNumber", "");
                int carSeats = json.optInt("FreeSeats");
                String carColor = json.optString("CarColor", "");

                // GeoPoint takes latitude first, while GeoUtils.distance below takes longitude
                // first.
                CarItem item = new CarItem(new GeoPoint(lat, lon), userName, userNick,
                        carNumber, phoneNumber, carSeats, itemType);
                item.setPicUrl(picUrl);
                item.setCarColor(carColor);
                item.setPinFee(pinFee);
                item.setOnline(online);
                item.setStatus(newStatus);
                // A freshly bound peer always starts with long status "1", unlike the list load,
                // which reads LongStatus from the payload.
                item.setLongStatus("1");
                // The end point title goes into labels under the same UserName key, even when it
                // is empty.
                controller.labels.put(userName, endTitle);

                if (loc != null && lon != -1 && lat != -1) {
                    item.setDistance(GeoUtils.distance(lon, lat,
                            loc.getLongitudeE6(), loc.getLatitudeE6()));
                }

                // The item is stored before the online checks, and later setters change this same
                // object, so the puts further down store the same reference again.
                controller.itemsByName.put(userName, item);

                // Online peers start at GPS state 1; offline peers get 4.
                if (online == 1) {
                    item.setGpsState(1);
                    if (controller.mode == 0) {
                        // In mode 0, NewStatus 1 or 3 skips the GpsState field and keeps GPS state
                        // 1. For example, NewStatus 2 with GpsState 1 gives state 2, but NewStatus
                        // 1 stays at 1.
                        if (newStatus != 1 && newStatus != 3) {
                            int gpsState = json.optInt("GpsState", 0);
                            if (gpsState == 1) {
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

                        // A peer with status 3 is shown as offline (online 0, GPS state 4) and
                        // queues no message. Every other status queues a message ending in "#*".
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
            } else if (statue == 2) {
                // Unbinding - remove peer
                controller.itemsByName.remove(phone);
            }

            // This is a separate chain from the one above. Statue 9 sets long status "9", and 8
            // sets it back to "1"; both pass over a peer that is not in the map.
            if (statue == 9 && controller.itemsByName.containsKey(phone)) {
                CarItem item = controller.itemsByName.get(phone);
                item.setLongStatus("9");
                controller.itemsByName.put(phone, item);
            } else if (statue == 8 && controller.itemsByName.containsKey(phone)) {
                CarItem item = controller.itemsByName.get(phone);
                item.setLongStatus("1");
                controller.itemsByName.put(phone, item);
            }

            // carItems is rebuilt from the map after every message, even one that changed nothing,
            // so the list matches itemsByName.
            controller.carItems = new ArrayList<CarItem>(controller.itemsByName.values());
            controller.refreshCarList();

            if (controller.mode == 0) {
                // Only mode 0 starts the timer from here.
                controller.startTimer();
            }
        } catch (JSONException e) {
            // The toast joins the exception text with the net_data_error string resource.
            controller.showToast(e.getLocalizedMessage() + controller.getStringById(R.string.net_data_error));
        }
    }
}
