/*
 * Told on the main thread whether the socket connect succeeded.
 */
package com.lanbezo.carpool.util.connection;

public interface ConnectionStateListener {
	
    /**
     * 连接状态回调
     */
	public void onConnectionChanged(boolean ok);
}
