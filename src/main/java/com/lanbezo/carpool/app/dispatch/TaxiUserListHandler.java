package com.lanbezo.carpool.app.dispatch;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.R;
import com.lanbezo.carpool.app.MainTaxiMapActivity;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for the taxi user list response from the server.
 *
 * <p>Parses the "DownUserTaxi" JSON message to populate {@link CarpoolManager#taxiItems}
 * with available taxi drivers. Each taxi entry includes location, distance, GPS state,
 * and default status flags.</p>
 *
 * <p>After parsing, the taxi list is refreshed, the timer is started,
 * and the taxi map is marked as initialized.</p>
 */
class TaxiUserListHandler implements ResponseListener {

    final CarpoolManager controller;

    TaxiUserListHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // itemType is 1 in mode 2 and 2 in every other mode.
            int itemType = 2;
            if (controller.mode == 2) {
                itemType = 1;
            }

            // taxiItems is not cleared. Entries are added or replaced by UserName, and taxis
            // missing from a later list stay in the map.
            JSONArray arr = json.getJSONObject("DownUserTaxi").optJSONArray("Users");
            if (arr == null) arr = new JSONArray();

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                String userName = obj.optString("UserName");
                String picUrl = obj.optString("PicUrl");
                String userNick = obj.optString("UserNick", "拼车");
                // Missing coordinates default to 0 here. Distance comes from the server's
                // "distance" field and is not computed locally.
                int lon = obj.optInt("Lon", 0);
                int lat = obj.optInt("Lat", 0);
                String carNumber = obj.optString("CarNumber", "");
                // This reads the "UserName" key, so phoneNumber always equals userName.
                String phoneNumber = obj.optString("UserName", "");
                int carSeats = obj.optInt("FreeSeats", 0);

                CarItem item = new CarItem(new GeoPoint(lat, lon), userName, userNick,
                        carNumber, phoneNumber, carSeats, itemType);
                item.setPicUrl(picUrl);
                item.setDistance(obj.optInt("distance", 0));
                item.setGpsState(1);

                if (obj.optInt("GpsState", 0) == 1) {
                    item.setGpsState(2);
                } else {
                    item.setGpsState(1);
                }

                // Every listed taxi is marked online with request state "0". A reload replaces the
                // item, which resets a "1" set by RequestTaxiToCarHandler.
                item.setOnline(1);
                item.setRequestState("0");
                controller.taxiItems.put(userName, item);
            }

            controller.refreshTaxiList();
            // The timer starts in every mode here, unlike UserListHandler.
            controller.startTimer();
        } catch (JSONException e) {
            controller.showToast(e.getLocalizedMessage() + controller.getStringById(R.string.net_data_error));
        }

        // This runs outside the try, so the flag is set even after a parse error.
        MainTaxiMapActivity.isInitialized = true;
    }
}
