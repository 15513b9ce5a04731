/*
 * Closes the progress dialog, then shows a toast for the outcome of the taxi request. A null reply
 * gives a failure text. AckCode 1 gives the broadcast text and marks each named taxi as waiting;
 * any other code shows AckDesc, and bad JSON gives the parse-error text.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the taxi request sent from the list: the taxis named in CarUserName are marked as
 * waiting.
 */
class TaxiStatusCallback implements ReplyListener {
	final UserTaxiListActivity activity;

	TaxiStatusCallback(UserTaxiListActivity activity) {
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
			JSONObject json = new JSONObject(reply).getJSONObject("RequestTaxiAck");
			if (json.getString("AckCode").equals("1")) {
				activity.showToast(activity.getString(R.string.TaxiBroadcastAck));
				// CarUserName is a comma-separated list: "a,b" marks a and then b, calling
				// getOrCreate again for each name.
				for (String name : json.getString("CarUserName").split(",")) {
					CarpoolManager.getOrCreate(activity).markTaxiWaiting(name);
				}
			} else {
				activity.showToast(activity.getString(R.string.ParkGpsResultPre) + json.getString("AckDesc"));
			}
		} catch (JSONException e) {
			activity.showToast(e.getLocalizedMessage() + activity.getString(R.string.MessageStreamFormatError));
		}
	}
}
