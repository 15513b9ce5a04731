/*
 * Sets UserListActivity's static dialog message from the reply and then shows dialog 1 in every
 * case. The message is the no-network text for a null reply, the success text for AckCode 1, the
 * unsent text plus AckDesc otherwise, or the parse-error text.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to UpReadyCarpoolAll, shown in dialog 1.
 */
class ReadyCarpoolAllCallback implements ReplyListener {
	final UserListActivity activity;

	ReadyCarpoolAllCallback(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(String reply) {
		// The progress dialog closes first, whatever the reply.
		activity.progressDialog.cancel();
		if (reply == null) {
			UserListActivity.dialogMessage = activity.getString(R.string.no_network);
		} else {
			try {
				JSONObject ack = new JSONObject(reply).getJSONObject("UpReadyCarpoolAllAck");
				UserListActivity.dialogMessage = ack.getString("AckCode").equals("1")
						? activity.getString(R.string.success_pickup)
						: activity.getString(R.string.unsent_pickup) + ack.getString("AckDesc");
			} catch (JSONException e) {
				UserListActivity.dialogMessage = e.getLocalizedMessage() + activity.getString(R.string.json_parse_error);
			}
		}
		activity.showDialog(1);
	}
}
