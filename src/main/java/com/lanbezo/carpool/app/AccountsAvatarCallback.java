/*
 * Takes the avatar image from the image loader and shows it in the accounts screen's avatar view.
 * Any drawable that view showed before is replaced.
 */
package com.lanbezo.carpool.app;

import android.graphics.drawable.Drawable;

import com.lanbezo.carpool.util.image.ImageCallback;

class AccountsAvatarCallback implements ImageCallback {
	final AccountsActivity activity;
	
	AccountsAvatarCallback(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		activity.avatarView.setImageDrawable(image);
	}
	
}
