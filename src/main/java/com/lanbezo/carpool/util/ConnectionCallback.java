/*
 * Implemented by NettyClient to receive channel updates with a success flag, and incoming text
 * lines.
 */
package com.lanbezo.carpool.util;

import org.jboss.netty.channel.Channel;

/**
 * 
 * 
 * Netty客户端回调接口<br>
 * 
 * 
 */
public interface ConnectionCallback {
	public void onChannelUpdate(boolean success, Channel channel);

	public void onMessage(String s);
}
