/*
 * Handles the reply to saving account info by reading the SaveInfoAck object. A null body shows a
 * network error. Result "1" clears the static errorMessage, and any other result stores the server
 * message there. Both outcomes then show dialog 1. JSON errors show the exception text plus the
 * bad-reply string.
 */
package com.lanbezo.carpool.app;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanbezo.carpool.util.connection.ReplyListener;

class SaveInfoResponseHandler implements ReplyListener {
	final AccountUpdateActivity activity;
	
	SaveInfoResponseHandler(AccountUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReply(String responseBody) {
		// Cancelled before any branch so the progress dialog never stays open, whatever the reply.
		activity.progressDialog.cancel();
		if (responseBody == null) {
			activity.showMessage(activity.getString(R.string.network_error));
		} else {
			try {
				JSONObject updateAck = new JSONObject(responseBody).getJSONObject("SaveInfoAck");
				String result = updateAck.getString("");
				String message = updateAck.getString("");
				if (result.equalsIgnoreCase("1")) {
					AccountUpdateActivity.errorMessage = "";
					activity.showDialog(1);
				} else {
					AccountUpdateActivity.errorMessage = message;
					activity.showDialog(1);
				}
			} catch (JSONException e) {
				activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.bad_server_reply));
			}
		}
	}

}
