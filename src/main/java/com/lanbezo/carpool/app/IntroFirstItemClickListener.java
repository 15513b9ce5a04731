/*
 * Ends the first-run guide when its last image is tapped: the activity is finished and
 * MainMapActivity is started. Taps on other images do nothing.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class IntroFirstItemClickListener implements AdapterView.OnItemClickListener{
	final IntroFirstActivity activity;

	IntroFirstItemClickListener(final IntroFirstActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(position == this.activity.gallery.getCount()-1){
			activity.finish();
			Intent map = new Intent(this.activity, MainMapActivity.class);
			activity.startActivity(map);
		}
	}
}
