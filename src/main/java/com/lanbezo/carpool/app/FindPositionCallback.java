/*
 * Handles the reply to a RequestUserGpsAck request. The progress dialog is cancelled first. A null
 * reply then shows a network failure, while a parsed reply sets the activity's message and shows
 * dialog 0.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class FindPositionCallback implements ReplyListener {

	final FindPositionActivity activity;

	FindPositionCallback(final FindPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(String result) {
		activity.progressDialog.cancel();
		if (result == null) {
			activity.showMessage(activity.getString(R.string.net_failure_desc));
		} else {
			try {

				JSONObject rootObject = new JSONObject(result);
				JSONObject ackObject = rootObject
						.getJSONObject("RequestUserGpsAck");

				String ackCode = ackObject.getString("AckCode");
				String ackDesc = ackObject.getString("AckDesc");
				// On AckCode "1", the message says the request was sent and an answer is awaited;
				// otherwise the server's AckDesc is shown in the same dialog.
				if (ackCode.equalsIgnoreCase("1")) {
					activity.message = "申请发送成功！等待对方回复";
					activity.showDialog(0);

				} else {
					activity.message = ackDesc;
					activity.showDialog(0);
				}

			} catch (JSONException e) {
				activity.showMessage(e.getLocalizedMessage()
						+ activity.getString(R.string.data_parse_failure_desc));
			}
		}
	}
}
