/*
 * Takes the avatar image from the image loader and shows it in the account screen's avatar view.
 * Any drawable that view showed before is replaced.
 */
package com.lanbezo.carpool.app;

import android.graphics.drawable.Drawable;

import com.lanbezo.carpool.util.image.ImageCallback;

class AccountAvatarCallback implements ImageCallback {
	final AccountActivity activity;
	
	AccountAvatarCallback(AccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		activity.avatarView.setImageDrawable(image);
	}
	
}
