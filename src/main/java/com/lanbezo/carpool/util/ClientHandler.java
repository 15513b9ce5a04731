/*
 * Netty upstream handler for the app's server link. Connect and close events and each incoming
 * message are passed to the owning NettyClient. A close that was not made on purpose schedules a
 * reconnect on the shared Timer. The handler keeps no state beyond the three references it is
 * built with.
 */
package com.lanbezo.carpool.util;

import android.util.Log;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.util.Timer;

/**
 * 
 * 
 * 连接事件处理：连接、收到消息、断开后定时重连<br>
 * 
 * 
 */
class ClientHandler extends SimpleChannelUpstreamHandler {
	final ClientBootstrap bootstrap;
	private final Timer timer;
	private final NettyClient owner;

	ClientHandler(ClientBootstrap bootstrap, Timer timer, NettyClient owner) {
		this.bootstrap = bootstrap;
		this.timer = timer;
		this.owner = owner;
	}

	InetSocketAddress getRemoteAddress() {
		// Null if the bootstrap never got a "remoteAddress" option.
		return (InetSocketAddress) bootstrap.getOption("remoteAddress");
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
		owner.onChannelUpdate(true, e.getChannel());
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		// The cast needs a decoder earlier in the pipeline that turns frames into Strings; any
		// other message type fails here with ClassCastException.
		owner.onMessage((String) e.getMessage());
	}

	/**
	 * A failed connect ends here too. A client closed on purpose reports nothing and does not
	 * reconnect; otherwise a reconnect is tried after 5 seconds.
	 */
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
		if (owner.closed) {
			return;
		}
		owner.onChannelUpdate(false, null);
		timer.newTimeout(new ReconnectHandler(this), 5, TimeUnit.SECONDS);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		Log.w("carpool", "link error: " + e.getCause());
		// Closing the channel makes Netty fire channelClosed, which reports the loss and schedules
		// the reconnect unless the client was closed on purpose.
		e.getChannel().close();
	}
}
