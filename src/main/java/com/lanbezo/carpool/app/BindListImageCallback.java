/*
 * Receives a loaded avatar from the image loader and puts it into the icon of the row holder
 * captured when the load started; the adapter field is only stored.
 */
package com.lanbezo.carpool.app;

import android.graphics.drawable.Drawable;

import com.lanbezo.carpool.util.image.ImageCallback;

class  BindListImageCallback implements ImageCallback{
	final BindListAdapter adapter;

	private final BindListViewHolder holder;
	
	BindListImageCallback(final BindListAdapter adapter,final BindListViewHolder holder) {
		this.adapter = adapter;
		this.holder =holder;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		this.holder.icon.setImageDrawable(imageDrawable);
	}

}
