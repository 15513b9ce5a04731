package com.lanbezo.carpool.util;

import java.nio.charset.Charset;

import org.jboss.netty.c.a.a.a;
import org.jboss.netty.c.a.a.b;
import org.jboss.netty.channel.y;

/**
 * 
 * 
 * Netty管道工厂<br>
 * 
 * 
 */
class PipelineFactory implements org.jboss.netty.channel.t {

	final NettyClient owner;

	PipelineFactory(NettyClient client) {
		owner = client;
	}

	/**
	 * Builds a new pipeline on each call. Both string stages use UTF-8, and each ClientHandler
	 * gets the owner's bootstrap and factory.
	 */
	@Override
	public org.jboss.netty.channel.r a() {
		org.jboss.netty.channel.r pipeline = y.a();
		pipeline.a("frameDecoder", new a(0x100000,
				b.a()));
		pipeline.a("stringDecoder", new org.jboss.netty.c.a.c.a(Charset
				.forName("utf-8")));
		pipeline.a("stringEncoder", new org.jboss.netty.c.a.c.b(Charset
				.forName("utf-8")));
		pipeline.a("timehandler", new org.jboss.netty.c.b.b(
				owner.factory, 1000));
		pipeline.a("handler", new ClientHandler(owner.bootstrap,
				owner.factory, owner));
		return pipeline;
	}
}
