package com.lanbezo.carpool.util;

import android.util.Log;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;

/**
 * 
 * 
 * 
 * NettyClient 用于Netty库 用来建立Socket<br>
 * 
 * 
 */
public class NettyClient implements ConnectionCallback {
	// sent NettyClient obj to ClientHandler through here
	org.jboss.netty.util.Timer factory;
	ClientBootstrap bootstrap;

	private org.jboss.netty.channel.Channel channel = null;
	private boolean started = false;
	volatile boolean closed = false;
	private ClientListener listener;

	public NettyClient(String ip, int port, ClientListener listener) {

		this.listener = listener;
		connect(ip, port);
	}

	/**
	 * factory and bootstrap must be set before the ConnectTask thread starts, because
	 * PipelineFactory and ConnectTask read them from this object.
	 */
	private void connect(String ip, int port) {
		factory = new org.jboss.netty.util.HashedWheelTimer();
		bootstrap = new ClientBootstrap(
				new org.jboss.netty.channel.socket.oio.OioClientSocketChannelFactory(Executors
						.newCachedThreadPool()));

		bootstrap.setPipelineFactory(new PipelineFactory(this));
		bootstrap.setOption("remoteAddress", new InetSocketAddress(ip,
				port));
		bootstrap.setOption("tcpNoDelay", true);
		bootstrap.setOption("keepAlive", true);
		new Thread(new ConnectTask(this)).start();
	}

	/**
	 * Returns null and sends nothing until a channel has arrived. Each message gets CRLF appended,
	 * and a null msg is sent as the text "null".
	 */
	public org.jboss.netty.channel.ChannelFuture send(String msg) {
		org.jboss.netty.channel.ChannelFuture future = null;
		if (channel != null) {
			Log.i("carpool", (new StringBuilder("send msg: ")).append(msg)
					.toString());
			future = channel.write((new StringBuilder(String.valueOf(msg)))
					.append("\r\n").toString());
		}
		return future;
	}

	public void close() {
		closed = true;
		if (channel != null)
			channel.close();
		if (factory != null)
			factory.stop();
	}

	/**
	 * Only the first call reports onConnected. Later calls report onStatusChanged, true while a
	 * channel is present.
	 */
	public void onChannelUpdate(boolean success,
			org.jboss.netty.channel.Channel channel) {
		this.channel = channel;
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
