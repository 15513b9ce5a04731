/*
 * Handles the server's reply to a road save from the edit screen. A null reply or unparseable JSON
 * cancels the progress dialog and shows a failure toast. A SaveUserRoadAck with AckCode "1" opens
 * RoadActivity. Before that, when the road's direction matches the user's road type, the user's
 * stored position is moved to the road's first point. Any other code shows AckDesc.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;

import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class RoadEditSaveCallback implements ReplyListener {

    final RoadEditActivity activity;

    RoadEditSaveCallback(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String response) {
        if (response == null) {
            activity.progressDialog.cancel();
            activity.showToast(activity.getString(R.string.failed_request));
        } else {
            String code;
            String message;
            try {
                JSONObject jobj = new JSONObject(response);
                JSONObject mobj = jobj.getJSONObject("SaveUserRoadAck");
                code = mobj.getString("AckCode");
                message = mobj.getString("AckDesc");
                if (code != null && code.equals("1")) {
                    // reset gps location
                    GolApp golApp = (GolApp) activity.getApplication();
                    PlaceInfo user = golApp.getUserInfo();
                    // When the saved road's direction matches the user's road type, the user's
                    // stored position is reset to the road's first point.
                    if (user.getRoadType().equals(String.valueOf(activity.road.getDirection()))) {
                        String lnglats = activity.road.getMarks();
                        String[] fsts = lnglats.split(";");
                        // Field 1 of the first point is read as longitude and field 2 as latitude,
                        // then both are scaled by one million. For "A,120.5,30.25" the stored
                        // values are 120500000 and 30250000.
                        float lng = Float.parseFloat(fsts[0].split(",")[1]);
                        float lat = Float.parseFloat(fsts[0].split(",")[2]);
                        int longitude = Math.round(lng * 1E6f);
                        int latitude = Math.round(lat * 1E6f);
                        user.setLatitude(latitude);
                        user.setLongitude(longitude);
                        golApp.setUser(user);
                        // The static MainMapActivity coordinates are set to the same values stored
                        // in the GolApp user record.
                        MainMapActivity.latitude = latitude;
                        MainMapActivity.longitude = longitude;
                    }
                    Intent mainIntent = new Intent(activity, RoadActivity.class);
                    activity.startActivity(mainIntent);
                } else {
                    activity.showToast(message);
                }
                // The dialog is cancelled after either ack outcome. On success this happens after
                // RoadActivity has been started.
                activity.progressDialog.cancel();
            } catch (JSONException e) {
                activity.progressDialog.cancel();
                activity.showToast(e.getLocalizedMessage() + activity.getString(R.string.failed_parse));
            }
        }
    }
}
