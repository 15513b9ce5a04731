package com.lanbezo.carpool.app;

import android.app.Activity;
import android.os.Bundle;

import com.lanbezo.carpool.util.DetialGallery;

public class IntroFirstActivity extends Activity
{
	DetialGallery gallery;
	
	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		
		setContentView(R.layout.gallery);
		
		gallery = (DetialGallery)findViewById(R.id.gallery_view);
		
		gallery.setOnItemClickListener(new IntroFirstItemClickListener(this));
	}
	
	/**
	 * Runs on every focus change, gained or lost. The gallery adapter is set on the first one only.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (gallery.getAdapter() == null)
			gallery.setAdapter(new IntroFirstGalleryAdapter(this, this));
	}
}
