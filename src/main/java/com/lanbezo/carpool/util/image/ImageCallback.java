package com.lanbezo.carpool.util.image;

import android.graphics.drawable.Drawable;

/**
 * 图片异步加载完成后的回调接口
 */
public interface ImageCallback {
	
	/**
	 * 加载完成后回调处理
	 * 
	 * @param imageDrawable 加载好的图片
	 * @param imageUrl		加载图片的URL
	 */
	public void onImageLoaded(Drawable imageDrawable, String imageUrl);
	
}
