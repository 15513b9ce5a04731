/*
 * Click handler that starts the system settings screen from the activity it holds, passing no
 * extras.
 */
package com.lanbezo.carpool.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.app.SystemActivity;

/**
 * 
 * 
 * 
 * 跳到系统设置<br>
 * 
 * 
 */

class SystemClickListener implements android.view.View.OnClickListener {
	private final Activity activity;

	SystemClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, SystemActivity.class);
		activity.startActivity(intent);
	}
}
