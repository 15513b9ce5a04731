/*
 * Image loader callback bound to one list row's view holder. When the avatar drawable arrives, it
 * is set on that holder's avatar view, and imageUrl is not checked.
 */
package com.lanbezo.carpool.app;

import android.graphics.drawable.Drawable;

import com.lanbezo.carpool.util.image.ImageCallback;

class ListImageCallback implements ImageCallback {
	private final TaxiListViewHolder holder;
	final TaxiListAdapter adapter;

	ListImageCallback(TaxiListAdapter adapter, TaxiListViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageLoaded(Drawable image, String imageUrl) {
		holder.avatar.setImageDrawable(image);
	}

}
