/*
 * Turns a DownRequstUserGps push into a prompt naming the requesting user. The prompt appears in
 * whichever map activity is live, and the same text also goes to a notification and the map. The
 * text and the requester's name are left in static fields of that activity before its dialog is
 * requested.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.app.MainTaxiMapActivity;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for location sharing requests from peers.
 *
 * <p>When a peer requests the local user's location, this handler shows a dialog
 * naming the requesting user, and shows a notification.</p>
 */
class LocationRequestHandler implements ResponseListener {

    final CarpoolManager controller;

    LocationRequestHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = (new JSONObject(response)).getJSONObject("DownRequstUserGps");
            // Seq is required but not kept; a message without it is dropped.
            json.getInt("Seq");

            String fromUserName = json.getString("FromUserName");
            String fromUserNick = json.getString("FromUserNick");

            // The text is the nick, then the user name in parentheses, then a fixed suffix. Nick
            // "Bob" with name "bob1" gives "Bob(bob1)" followed by the suffix.
            StringBuilder sb = new StringBuilder();
            sb.append(fromUserNick);
            sb.append("(");
            sb.append(fromUserName);
            sb.append(")请求查看您的位置");
            String message = sb.toString();

            // MainMapActivity is used whenever its instance is set; otherwise
            // MainTaxiMapActivity's activeInstance shows dialog id 6.
            if (MainMapActivity.instance != null) {
                MainMapActivity.dialogMessage = message;
                MainMapActivity.fromUserName = fromUserName;
                MainMapActivity.instance.showDialog(MainMapActivity.LOCATION_REQUEST_DIALOG);
            } else {
                MainTaxiMapActivity.dialogMessage = message;
                MainTaxiMapActivity.fromUserName = fromUserName;
                MainTaxiMapActivity.activeInstance.showDialog(6);
            }

            // The notification and map message go out whichever activity showed the dialog.
            controller.showNotification(message);
            controller.showOnMap(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
