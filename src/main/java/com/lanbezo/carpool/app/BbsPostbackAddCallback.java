/*
 * Handles the SaveBbsPostback reply for the reply editor: it cancels the editor's progressDialog,
 * then reports a connection failure, the server's AckDesc or a parse error, or on AckCode "1"
 * leaves through the editor's onBackPressed.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to SaveBbsPostback: on success back to the post, which then shows the reply.
 */
class BbsPostbackAddCallback implements ReplyListener {
	final BbsPostbackAddActivity activity;

	BbsPostbackAddCallback(BbsPostbackAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(String r) {
		// progressDialog must be shown before the request is sent, since it is cancelled on every
		// reply, including null.
		activity.progressDialog.cancel();
		if (r == null) {
			activity.showMessage(activity.getString(R.string.connection_failed));
			return;
		}
		try {
			JSONObject ack = new JSONObject(r).getJSONObject("SaveBbsPostbackAck");
			if (ack.getString("AckCode").equals("1")) {
				activity.onBackPressed();
			} else {
				activity.showMessage(ack.getString("AckDesc"));
			}
		} catch (JSONException e) {
			activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.json_parse_error));
		}
	}
}
