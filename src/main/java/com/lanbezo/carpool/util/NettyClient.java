/*
 * Line-based TCP client over Netty 3 blocking socket channels. The constructor builds the
 * bootstrap and timer and connects on a new thread; channel changes and incoming lines arrive
 * through ConnectionCallback and are passed on to the ClientListener.
 */
package com.lanbezo.carpool.util;

import android.util.Log;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.oio.OioClientSocketChannelFactory;
import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;

/**
 * 
 * 
 * 
 * NettyClient 用于Netty库 用来建立Socket<br>
 * 
 * 
 */
public class NettyClient implements ConnectionCallback {
	Timer timer;
	ClientBootstrap bootstrap;

	private Channel channel = null;
	private boolean started = false;
	volatile boolean closed = false;
	private ClientListener listener;

	public NettyClient(String ip, int port, ClientListener listener) {

		// The listener is set before connect, because callbacks may arrive from other threads
		// right afterwards.
		this.listener = listener;
		connect(ip, port);
	}

	/**
	 * timer and bootstrap must be set before the ConnectTask thread starts, because
	 * PipelineFactory and ConnectTask read them from this object.
	 */
	private void connect(String ip, int port) {
		timer = new HashedWheelTimer();
		bootstrap = new ClientBootstrap(
				new OioClientSocketChannelFactory(Executors.newCachedThreadPool()));

		bootstrap.setPipelineFactory(new PipelineFactory(this));
		bootstrap.setOption("remoteAddress", new InetSocketAddress(ip,
				port));
		bootstrap.setOption("tcpNoDelay", true);
		bootstrap.setOption("keepAlive", true);
		new Thread(new ConnectTask(this)).start();
	}

	public ChannelFuture send(String msg) {
		ChannelFuture future = null;
		if (channel != null) {
			Log.i("carpool", "send msg: " + msg);
			// CRLF ends each message as one line; with no channel yet, nothing is sent and null is
			// returned.
			future = channel.write(msg + "\r\n");
		}
		return future;
	}

	public void close() {
		// closed is volatile, so other threads see it as soon as it is set.
		closed = true;
		if (channel != null)
			channel.close();
		if (timer != null)
			timer.stop();
	}

	public void onChannelUpdate(boolean success, Channel channel) {
		this.channel = channel;
		// Only the first update goes to onConnected, carrying the success flag; later updates call
		// onStatusChanged(true) for a non-null channel and onStatusChanged(false) for null.
		if (!started) {
			started = true;
			listener.onConnected(success);
		} else if (this.channel != null) {
			listener.onStatusChanged(true);
		} else {
			listener.onStatusChanged(false);
		}
	}

	public void onMessage(String message) {
		listener.onMessage(message);
	}
}
