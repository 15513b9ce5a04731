/*
 * Moves socket client callbacks onto ConnectionManager's handler as codes 1, 3 and 4, so the
 * handling runs on the main thread.
 */
package com.lanbezo.carpool.util.connection;

import android.os.Message;
import android.os.SystemClock;

import com.lanbezo.carpool.util.ClientListener;

class SocketEventListener implements ClientListener {
	final ConnectionManager manager;

	SocketEventListener(ConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onMessage(String message) {
		Message msg = Message.obtain(manager.handler, 1, message);
		msg.sendToTarget();
		// After posting, it blocks the thread that called onMessage for 3 seconds when the text
		// contains LoginAck.
		if (message.contains("LoginAck"))
			SystemClock.sleep(3000);
	}

	@Override
	public void onConnected(boolean ok) {
		Message.obtain(manager.handler, 3, ok).sendToTarget();
	}

	@Override
	public void onStatusChanged(boolean status) {
		Message.obtain(manager.handler, 4, status).sendToTarget();
	}

}
