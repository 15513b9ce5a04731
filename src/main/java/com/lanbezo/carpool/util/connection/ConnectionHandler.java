/*
 * Runs on the looper ConnectionManager supplies and maps posted codes to manager actions: 0 calls
 * a still-pending Seq callback with null, 1 dispatches socket text, 2 sends a reconnect request, 3
 * relays the connect result, 4 handles the network going up or down.
 */
package com.lanbezo.carpool.util.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.app.MainTaxiMapActivity;

class ConnectionHandler extends Handler {
	final ConnectionManager manager;

	ConnectionHandler(ConnectionManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// A reply that already arrived has had its Seq removed by dispatchResponse, so a
			// timeout after it finds nothing.
			ReplyListener replyListener = manager.pendingCallbacks.get(message.arg1);
			if (replyListener != null)
				replyListener.onReply(null);
			manager.pendingCallbacks.remove(message.arg1);
			break;
		case 1: // Socket返回数据
			manager.dispatchResponse((String) message.obj);
			break;
		case 2:
			// Takes MainMapActivity's user name when its instance is set, otherwise
			// MainTaxiMapActivity's.
			manager.sendReconnect(MainMapActivity.instance != null ? MainMapActivity.getUserName() : MainTaxiMapActivity.getUserName());
			break;
		case 3:
			manager.listener.onConnectionChanged((Boolean) message.obj);
			break;
		case 4:
			boolean connected = (Boolean) message.obj;

			// 网络断开与在线的事件处理
			if (MainMapActivity.instance != null || MainTaxiMapActivity.activeInstance != null) {
				// The reconnecting flag makes an outage show its notice once; repeated down events
				// return early, and the next up event clears the flag and posts code 2.
				if (connected) {
					manager.reconnecting = false;
					manager.showMessage("连接已建立，正在发送重连请求");
					Message.obtain(manager.handler, 2).sendToTarget();
				} else if (manager.reconnecting) {
					return;
				} else {
					manager.showMessage("网络连接已断开，正在进行重连...");
					manager.reconnecting = true;
				}
			}
			break;
		}
	}

}
