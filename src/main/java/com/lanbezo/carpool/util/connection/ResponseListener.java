/*
 * Receives the full response text whose top-level key it registered under.
 */
package com.lanbezo.carpool.util.connection;

/**
 * 数据回调
 */
public interface ResponseListener {
	public void onResponse(String message);
}
