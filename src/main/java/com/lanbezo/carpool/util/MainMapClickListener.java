package com.lanbezo.carpool.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.app.MainMapActivity;

/**
 * 
 * 
 * 跳转到主界面<br>
 * 
 * 
 */

class MainMapClickListener implements android.view.View.OnClickListener {

	private final Activity activity;

	MainMapClickListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opens MainMapActivity with no extras. setupNavigation disables this button when curIndex is
	 * 3.
	 */
	public void onClick(View view) {
		Intent intent = new Intent(activity, MainMapActivity.class);
		activity.startActivity(intent);
	}
}
