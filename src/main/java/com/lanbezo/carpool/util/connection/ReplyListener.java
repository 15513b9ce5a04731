/*
 * Receives the reply matching a request's Seq, or null on timeout.
 */
package com.lanbezo.carpool.util.connection;

public interface ReplyListener {
	public void onReply(String message);
}
