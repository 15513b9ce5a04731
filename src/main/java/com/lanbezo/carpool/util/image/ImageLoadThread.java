/*
 * Loads one URL's image on its own thread, keeps it in the loader's cache under that URL as a
 * SoftReference, then posts it as message 0 to the given handler.
 */
package com.lanbezo.carpool.util.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ImageLoadThread extends Thread {
	final ImageLoader cache;

	ImageLoadThread(ImageLoader cache, String url, Handler handler) {
		this.cache = cache;
		this.url = url;
		this.handler = handler;
	}

	private final String url;
	private final Handler handler;

	public void run() {
		Drawable d = ImageLoader.loadDrawable(url);
		cache.cache.put(url, new SoftReference<Drawable>(d));
		Message message = handler.obtainMessage(0, d);
		handler.sendMessage(message);
	}

}
