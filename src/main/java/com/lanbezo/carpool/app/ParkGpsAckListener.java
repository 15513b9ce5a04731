/*
 * Handles the server reply to an uploaded park GPS point on the main map. It closes the progress
 * dialog first, then reads the UpParkGpsDataAck object. An AckCode of 1 saves
 * activity.currentPoint as the activity's longitude and latitude and draws it as the single item
 * of a point overlay; any other code shows AckDesc in a toast. A null reply or unparsable JSON
 * also ends in a toast.
 */
package com.lanbezo.carpool.app;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;
import com.lanbezo.carpool.mapitem.SimpleItemOverlay;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class ParkGpsAckListener implements ReplyListener {

    MainMapActivity activity;

    ParkGpsAckListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String reply) {
        activity.progressDialog.cancel();

        if (reply == null) {
            activity.showToast(activity.getString(R.string.ParkGpsAckFailed));
            return;
        }

        try {
            JSONObject json = new JSONObject(reply);
            String ackCode = json.getJSONObject("UpParkGpsDataAck").getString(
                    "AckCode");
            String ackDesc = json.getJSONObject("UpParkGpsDataAck").getString(
                    "AckDesc");

            if (!ackCode.equalsIgnoreCase("1")) {
                activity.showToast(activity.getString(R.string.ParkGpsResultPre)
                        + ackDesc);
            } else {
                activity.longitude = activity.currentPoint.getLongitudeE6();
                activity.latitude = activity.currentPoint.getLatitudeE6();
                // The overlay is created and added to the map only on the first success. Later
                // successes clear it, so only the newest point is shown.
                if (activity.pointOverlay == null) {
                    activity.pointOverlay = new SimpleItemOverlay(activity.getResources().getDrawable(R.drawable.priority8));
                    MainMapActivity.mapView.getOverlays().add(activity.pointOverlay);
                }
                activity.pointOverlay.clearItems();
                // GeoPoint takes latitude first, and both values are in the E6 units read from
                // currentPoint.
                activity.pointOverlay.addItem(new OverlayItem(new GeoPoint(
                        activity.latitude, activity.longitude), "", ""));
                activity.showToast(activity.getString(R.string.ParkGpsAckSucceeded));
            }
        } catch (JSONException e) {
            activity.showToast(e.getLocalizedMessage()
                    + activity.getString(R.string.MessageStreamFormatError));
        }
    }
}
