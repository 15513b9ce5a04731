package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for taxi dispatch requests.
 *
 * <p>When a dispatch request arrives, this handler updates the corresponding taxi
 * item in the {@link CarpoolManager#taxiItems} map, refreshes the taxi list UI,
 * and sends a notification.</p>
 */
class RequestTaxiToCarHandler implements ResponseListener {

    final CarpoolManager controller;

    RequestTaxiToCarHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            // A missing "RequestTaxiToCar" object or Seq throws into the catch below, so a
            // malformed message is only logged and no taxi item is touched.
            JSONObject json = (new JSONObject(response)).getJSONObject("RequestTaxiToCar");
            json.getInt("Seq");

            String userName = json.getString("UserName");
            String endTitle = json.getString("endtitle");
            int endLat = json.getInt("endlat");
            int endLon = json.getInt("endlon");

            // Looked up by UserName in taxiItems; a user not in it is passed over. The setters
            // change the stored object itself, so the item is not put back into the map.
            CarItem taxiItem = controller.taxiItems.get(userName);
            if (taxiItem == null) {
                return;
            }
            taxiItem.setRequestState("1");
            taxiItem.setEndTitle(endTitle);
            taxiItem.setEndLat(endLat);
            taxiItem.setEndLon(endLon);

            // The list is refreshed only after all four fields are set, so it never shows a
            // half-updated request.
            controller.refreshTaxiList();

            StringBuilder sb = new StringBuilder();
            sb.append(taxiItem.getUserNick());
            sb.append("发送招车请求");

            controller.showNotification(sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
