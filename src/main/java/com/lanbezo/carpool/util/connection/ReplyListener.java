package com.lanbezo.carpool.util.connection;

public abstract interface ReplyListener {
	/**
	 * message is the full response text, or null when the request timed out.
	 */
	public abstract void onReply(String message);
}
