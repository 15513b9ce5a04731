package com.lanbezo.carpool.util;

import java.nio.charset.Charset;

import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.channel.Channels;

/**
 * 
 * 
 * Netty管道工厂<br>
 * 
 * 
 */
class PipelineFactory implements org.jboss.netty.channel.ChannelPipelineFactory {

	final NettyClient owner;

	PipelineFactory(NettyClient client) {
		owner = client;
	}

	/**
	 * Builds a new pipeline on each call. Both string stages use UTF-8, and each ClientHandler
	 * gets the owner's bootstrap and factory.
	 */
	@Override
	public org.jboss.netty.channel.ChannelPipeline getPipeline() {
		org.jboss.netty.channel.ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("frameDecoder", new DelimiterBasedFrameDecoder(0x100000,
				Delimiters.lineDelimiter()));
		pipeline.addLast("stringDecoder", new org.jboss.netty.handler.codec.string.StringDecoder(Charset
				.forName("utf-8")));
		pipeline.addLast("stringEncoder", new org.jboss.netty.handler.codec.string.StringEncoder(Charset
				.forName("utf-8")));
		pipeline.addLast("timehandler", new org.jboss.netty.handler.timeout.ReadTimeoutHandler(
				owner.factory, 1000));
		pipeline.addLast("handler", new ClientHandler(owner.bootstrap,
				owner.factory, owner));
		return pipeline;
	}
}
