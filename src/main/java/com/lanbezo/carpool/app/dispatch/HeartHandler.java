/*
 * Answers each server Heart message with a HeartAck that echoes its Seq, sent through the shared
 * ConnectionManager.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler for server heartbeat messages.
 *
 * <p>Responds to the server heartbeat with a heartbeat acknowledgement carrying
 * the same sequence number.</p>
 */
class HeartHandler implements ResponseListener {

    final CarpoolManager controller;

    HeartHandler(CarpoolManager controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = (new JSONObject(response)).getJSONObject("Heart");
            // A missing Heart object or Seq throws before anything is sent, so no ack goes out and
            // the error is only printed.
            int seq = json.getInt("Seq");
            JSONObject ack = new JSONObject();
            JSONObject root = new JSONObject();
            // The reply has the shape {"HeartAck":{"Seq":n}}; Seq 42 comes back as
            // {"HeartAck":{"Seq":42}}.
            ack.put("Seq", seq);
            root.put("HeartAck", ack);
            String msg = root.toString();
            ConnectionManager.getInstance().send(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
