package com.lanbezo.carpool.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.app.BindListActivity;
import com.lanbezo.carpool.app.GolApp;
import com.lanbezo.carpool.mapitem.PlaceInfo;

/**
 * 
 * 
 * 跳转到绑定列表<br>
 * 
 * 
 */

class BindListClickListener implements android.view.View.OnClickListener {
	private final Activity activity;

	BindListClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, BindListActivity.class);
		GolApp app = (GolApp) activity.getApplication();
		PlaceInfo info = app.getUserInfo();
		// A present road type must be an integer string, or parseInt throws NumberFormatException.
		// With no road type, the temp_roadtype extra is not sent.
		if (info != null && info.getRoadType() != null) {
			intent.putExtra("temp_roadtype",
					Integer.parseInt(info.getRoadType()));
		}
		activity.startActivity(intent);
	}
}
