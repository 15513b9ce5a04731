/*
 * Handles the reply to a taxi request on the taxi map. After closing the progress dialog it reads
 * the RequestTaxiAck object. On AckCode 1 it toasts the broadcast acknowledgement and marks each
 * comma-separated name in CarUserName as waiting in CarpoolManager; otherwise it toasts AckDesc. A
 * null reply or bad JSON ends in a toast.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class TaxiRequestAckListener implements ReplyListener {

    MainTaxiMapActivity activity;

    TaxiRequestAckListener(MainTaxiMapActivity activity) {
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
            JSONObject jsonRoot = new JSONObject(reply);
            JSONObject json = jsonRoot.getJSONObject("RequestTaxiAck");
            String ackCode = json.getString("AckCode");
            String ackDesc = json.getString("AckDesc");
            if (ackCode.equalsIgnoreCase("1")) {
                activity.showToast(activity
                        .getString(R.string.TaxiBroadcastAck));
                // A missing CarUserName throws after the success toast has already shown, so the
                // format-error toast follows it.
                String carUserName = json.getString("CarUserName");
                // For example, "a,b" gives two markTaxiWaiting calls. An empty string still yields
                // one empty name, and trailing commas are dropped by split.
                String[] names = carUserName.split(",");
                for (int k = 0; k < names.length; k++) {
                    CarpoolManager pm = CarpoolManager
                            .getOrCreate(activity);
                    pm.markTaxiWaiting(names[k]);
                }
            } else {
                activity.showToast(activity
                        .getString(R.string.ParkGpsResultPre)
                        + ackDesc);
            }
        } catch (JSONException e) {
            activity.showToast(e.getLocalizedMessage()
                    + activity.getString(R.string.MessageStreamFormatError));
        }
    }
}
