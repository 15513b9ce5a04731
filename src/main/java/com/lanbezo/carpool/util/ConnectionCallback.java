package com.lanbezo.carpool.util;

/**
 * 
 * 
 * Netty客户端回调接口<br>
 * 
 * 
 */
public interface ConnectionCallback {
	/**
	 * channel may be null. After the first call, NettyClient then reports a lost connection.
	 */
	public void onChannelUpdate(boolean success,
			org.jboss.netty.channel.Channel channel);

	public void onMessage(String s);
}
