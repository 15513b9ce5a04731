/*
 * Timer task that, when it fires, logs the handler's remote address and starts a fresh connect
 * with the handler's bootstrap.
 */
package com.lanbezo.carpool.util;

import android.util.Log;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

/**
 * 
 * 
 * 重连定时任务<br>
 * 
 * 
 */
class ReconnectHandler implements TimerTask {
	final ClientHandler owner;

	ReconnectHandler(ClientHandler handler) {
		owner = handler;
	}

	public void run(Timeout timeout) {
		Log.w("carpool", "Reconnecting to: " + owner.getRemoteAddress());
		owner.bootstrap.connect();
	}
}
