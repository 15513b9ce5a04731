/*
 * Process-wide image loader. A cached Drawable goes to the callback at once. Otherwise an
 * ImageLoadThread is started with the loader, the URL and an ImageCallbackHandler that wraps the
 * callback. Cache entries are soft references, so the collector may clear them when memory runs
 * short.
 */
package com.lanbezo.carpool.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片异步加载（带缓存）：命中缓存时直接回调，否则在后台线程下载后回到调用线程回调
 */
public class ImageLoader {
	private static ImageLoader instance;
	final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

	/** 加载完成后得到位图的回调 */
	public interface ImageGetter {
		void onImageLoad(Bitmap bitmap);
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * HTTP GET of the image; null for an empty URL or any error.
	 */
	static Drawable loadDrawable(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			InputStream in = new URL(url).openStream();
			try {
				return Drawable.createFromStream(in, "src");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public void loadImage(String url, ImageView view, ImageCallback callback) {
		SoftReference<Drawable> ref = cache.get(url);
		// An entry whose referent has been cleared counts as a miss and starts a fresh load.
		if (ref != null && ref.get() != null) {
			callback.onImageLoaded(ref.get(), url);
			return;
		}
		new ImageLoadThread(this, url, new ImageCallbackHandler(this, callback, url)).start();
	}

	public void loadImage(String url, ImageView view, final ImageGetter getter) {
		loadImage(url, view, new ImageCallback() {
			public void onImageLoaded(Drawable drawable, String imageUrl) {
				// Only bitmap-backed drawables reach the getter; a null drawable or another kind
				// produces no call.
				if (drawable instanceof BitmapDrawable) {
					getter.onImageLoad(((BitmapDrawable) drawable).getBitmap());
				}
			}
		});
	}
}
