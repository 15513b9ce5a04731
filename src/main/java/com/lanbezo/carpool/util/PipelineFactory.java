/*
 * Builds the handler chain for each NettyClient channel. Inbound bytes are split into lines,
 * decoded to strings, watched for read silence and passed to ClientHandler; outbound strings are
 * encoded back to bytes.
 */
package com.lanbezo.carpool.util;

import java.nio.charset.Charset;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.DelimiterBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.Delimiters;
import org.jboss.netty.handler.codec.string.StringDecoder;
import org.jboss.netty.handler.codec.string.StringEncoder;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;

/**
 * 
 * 
 * Netty管道工厂<br>
 * 
 * 
 */
class PipelineFactory implements ChannelPipelineFactory {

	final NettyClient owner;

	PipelineFactory(NettyClient client) {
		owner = client;
	}

	/**
	 * Builds a new pipeline on each call. Both string stages use UTF-8, and each ClientHandler
	 * gets the owner's bootstrap and timer.
	 */
	@Override
	public ChannelPipeline getPipeline() {
		ChannelPipeline pipeline = Channels.pipeline();
		// Frames end at CRLF or LF and the delimiter is stripped; a line longer than 0x100000
		// (1048576) bytes fails with a TooLongFrameException.
		pipeline.addLast("frameDecoder", new DelimiterBasedFrameDecoder(0x100000,
				Delimiters.lineDelimiter()));
		pipeline.addLast("stringDecoder", new StringDecoder(Charset.forName("utf-8")));
		pipeline.addLast("stringEncoder", new StringEncoder(Charset.forName("utf-8")));
		// Netty 3 reads this int as seconds, so 1000 seconds without a read raises a read timeout.
		pipeline.addLast("timehandler", new ReadTimeoutHandler(owner.timer, 1000));
		pipeline.addLast("handler", new ClientHandler(owner.bootstrap, owner.timer, owner));
		return pipeline;
	}
}
