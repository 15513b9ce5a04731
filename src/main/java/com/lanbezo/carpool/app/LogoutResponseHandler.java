package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of a logout request.
 */
class LogoutResponseHandler implements ReplyListener {
    /**
     * Handles the logout reply. The app exits on every path.
     */
    final MainMapActivity activity;

    LogoutResponseHandler(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(final String response) {
        activity.progressDialog.cancel();
        if (response == null) {
            activity.showToast(activity.getString(R.string.loginout_net_error));
            activity.exitApp();
            
        } else {
            try {
                JSONObject jo = new JSONObject(response);
                String ackCode = jo.getJSONObject("LoginOutAck").getString("AckCode");
                String ackDesc = jo.getJSONObject("LoginOutAck").getString("AckDesc");
                
                // Only a non-1 AckCode shows a message. A successful logout is silent.
                if (!ackCode.equalsIgnoreCase("1")) {
                	activity.showToast(activity.getString(R.string.LogoutFailedMessStart) + ackDesc);
                }
            } catch (JSONException e) {
                activity.showToast(activity.getString(R.string.network_unknow_error));
            } finally {
				// Exits even when parsing fails. A null reply exits above.
				activity.exitApp();
			}
            
        }
    }
}
