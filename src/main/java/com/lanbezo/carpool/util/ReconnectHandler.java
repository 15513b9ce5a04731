package com.lanbezo.carpool.util;

import android.util.Log;

/**
 * 
 * 
 * 重连定时任务<br>
 * 
 * 
 */
class ReconnectHandler implements org.jboss.netty.util.TimerTask {
	final ClientHandler owner;

	ReconnectHandler(ClientHandler handler) {
		owner = handler;
	}

	/**
	 * Logs the remote address, then calls the same bootstrap method ConnectTask uses.
	 */
	public void run(org.jboss.netty.util.Timeout timeout) {
		Log.w("carpool", (new StringBuilder("Reconnecting to: "))
				.append(owner.getRemoteAddress()).toString());
		owner.bootstrap.connect();
	}
}
