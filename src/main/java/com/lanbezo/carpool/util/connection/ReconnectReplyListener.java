/*
 * Handles the reply to a reconnect request. A null reply, meaning the timeout fired first, posts
 * code 2 again, so the request is resent until an answer comes. AckCode "1" reports success; any
 * other code ends the session through CarpoolManager. Malformed JSON is ignored.
 */
package com.lanbezo.carpool.util.connection;

import android.os.Message;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;

import org.json.JSONException;
import org.json.JSONObject;

class ReconnectReplyListener implements ReplyListener {
	final ConnectionManager manager;

	ReconnectReplyListener(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReply(String message) {
		try {
			if (message == null) {
				Message.obtain(manager.handler, 2).sendToTarget();
				return;
			}
			JSONObject jsonObject = new JSONObject(message);
			jsonObject = jsonObject.getJSONObject("ReconnectAck");
			String code = jsonObject.getString("AckCode");
			if (code.equalsIgnoreCase("1")) {
				manager.showMessage("重连成功！");
			} else {
				manager.showMessage("掉线时间太长请重新登陆！");
				CarpoolManager.getInstance().onDisconnected();
			}
		} catch (JSONException e) {
		}
	}
}
