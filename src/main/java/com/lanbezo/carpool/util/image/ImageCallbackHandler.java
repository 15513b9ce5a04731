/*
 * Hands a loaded Drawable to its ImageCallback along with the URL it was created for; the message
 * object must be a Drawable.
 */
package com.lanbezo.carpool.util.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class ImageCallbackHandler extends Handler {
	final ImageLoader cache;

	ImageCallbackHandler(ImageLoader cache, ImageCallback callback, String url) {
		this.cache = cache;
		this.callback = callback;
		this.url = url;
	}

	private final ImageCallback callback;
	private final String url;

	public void handleMessage(Message message) {
		callback.onImageLoaded((Drawable) message.obj, url);
	}

}
