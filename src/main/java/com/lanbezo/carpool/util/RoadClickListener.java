/*
 * Click handler that starts the road screen from the activity it holds, with a plain intent and no
 * extras.
 */
package com.lanbezo.carpool.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.app.RoadActivity;

/**
 * 
 * 
 * 跳转到路线界面<br>
 * 
 * 
 */
class RoadClickListener implements android.view.View.OnClickListener {
	private final Activity activity;

	RoadClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, RoadActivity.class);
		activity.startActivity(intent);
	}
}
