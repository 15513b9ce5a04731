/*
 * Receives socket client events: incoming lines, the first connect result, and later link changes.
 */
package com.lanbezo.carpool.util;

/**
 * 
 * 
 * Netty客户端消息与连接状态回调<br>
 * 
 * 
 */

public interface ClientListener {
	public void onMessage(String message);

	public void onConnected(boolean success);

	public void onStatusChanged(boolean connected);
}
