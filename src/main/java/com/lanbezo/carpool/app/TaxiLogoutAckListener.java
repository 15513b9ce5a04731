/*
 * Handles the logout reply on the taxi map, and every reply outcome ends in exitApp. A null reply
 * toasts the HTTP failure and exits directly. Otherwise the finally block exits after one of three
 * cases: a non-1 AckCode that toasts AckDesc, a parse error that toasts a parse failure, or
 * success with no toast.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class TaxiLogoutAckListener implements ReplyListener {

    MainTaxiMapActivity activity;

    TaxiLogoutAckListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String reply) {
        activity.progressDialog.cancel();
        if (reply == null) {
            activity.showToast(activity.getString(R.string.LogoutHttpFailed));
            activity.exitApp();
        } else {
            try {
                JSONObject json = new JSONObject(reply);
                String ackCode = json.getJSONObject("LoginOutAck").getString(
                        "AckCode");

                String ackDesc = json.getJSONObject("LoginOutAck").getString(
                        "AckDesc");
                if (!ackCode.equalsIgnoreCase("1")) {
                    activity.showToast(activity.getString(R.string.LogoutFailedMessStart) + ackDesc);
                }

            } catch (JSONException e) {
                activity.showToast(activity.getString(R.string.LogoutParseResultFailed));
            } finally {
                activity.exitApp();
            }
        }
    }
}
