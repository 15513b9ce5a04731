/*
 * Starts the bootstrap connect off the caller's thread, using the bootstrap's remoteAddress
 * option.
 */
package com.lanbezo.carpool.util;

/**
 * 
 * 
 * 在后台线程中发起连接<br>
 * 
 * 
 */
class ConnectTask implements Runnable {

	final NettyClient owner;

	ConnectTask(NettyClient client) {
		owner = client;
	}

	public void run() {
		owner.bootstrap.connect();
	}
}
