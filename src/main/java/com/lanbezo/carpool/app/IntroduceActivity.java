package com.lanbezo.carpool.app;

import android.os.Bundle;

import com.lanbezo.carpool.util.DetialGallery;

public class IntroduceActivity extends BaseActivity
{
	private DetialGallery gallery;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		setTitle("使用指南");

		setContentView(R.layout.gallery);

		gallery = (DetialGallery) findViewById(R.id.gallery_view);
	}

	/**
	 * Runs on every gain or loss of focus. The adapter is set on the first one only, so the gallery
	 * keeps its page.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (gallery.getAdapter() == null)
			gallery.setAdapter(new IntroduceGalleryAdapter(this, this));
	}
}
