/*
 * Puts the avatar loaded for the detail screen into the activity's avatarView once the image
 * loader delivers it.
 */
package com.lanbezo.carpool.app;

import android.graphics.drawable.Drawable;

import com.lanbezo.carpool.util.image.ImageCallback;

class  BindxxImageCallback implements ImageCallback{
	final BindxxActivity activity;

	BindxxImageCallback(final BindxxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		this.activity.avatarView.setImageDrawable(imageDrawable);
	}

}
