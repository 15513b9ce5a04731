/*
 * Handles the reply to the user info request for the accounts screen. A null body shows a network
 * error and turns the info view into a tap target that retries through UserInfoRetryListener.
 * Otherwise it reads UserInfoAck. On result "1" it reads four optional fields and passes them to
 * showOrderInfo; any other result shows the server message. JSON errors show the exception text
 * plus the bad-reply string.
 */
package com.lanbezo.carpool.app;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanbezo.carpool.util.connection.ReplyListener;

class UserInfoResponseHandler implements ReplyListener {
	final AccountsActivity activity;
	
	UserInfoResponseHandler(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReply(String responseBody) {
		activity.progressDialog.cancel();
		if (responseBody == null) {
			activity.showMessage(activity.getString(R.string.network_error));
			activity.infoView.setText("");
			activity.infoView.setTextColor(Color.parseColor(""));
			// The listener keeps this handler, so each tap resends the request for the activity's
			// userName as it is at that moment.
			activity.infoView.setOnClickListener(new UserInfoRetryListener(this));
		} else {
			try {
				JSONObject rootJson = new JSONObject(responseBody);
				String result = rootJson.getJSONObject("UserInfoAck").getString("");
				String message = rootJson.getJSONObject("UserInfoAck").getString("");
				if (result.equalsIgnoreCase("1")) {
					// optString returns a default value for a missing key instead of throwing, so
					// absent fields still reach showOrderInfo.
					String userPL = rootJson.getJSONObject("UserInfoAck").optString("");
					String userPinFee = rootJson.getJSONObject("UserInfoAck").optString("UserPinFee");
					String userGianFee = rootJson.getJSONObject("UserInfoAck").optString("");
					String userNick = rootJson.getJSONObject("UserInfoAck").optString("UserNick");
					// The arguments go in the order nick, PL, pin fee, gian fee, which differs
					// from the order the fields are read.
					activity.showOrderInfo(userNick, userPL, userPinFee, userGianFee);
				} else {
					activity.showMessage(message);
				}
			} catch (JSONException e) {
				activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.bad_server_reply));
			}
		}
	}

}
