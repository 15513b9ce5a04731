/*
 * Maps a tap in the list to an action: positions 0 to 2 start IntroduceActivity, OperationActivity
 * and Preferences, position 3 shows SystemActivity's popup, and any other position does nothing.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The "more" list, by position: 0 guide, 1 operations (update, customer service), 2 settings,
 * 3 about.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final SystemActivity activity;

	MenuItemClickListener(SystemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			activity.startActivity(new Intent(activity, IntroduceActivity.class));
			break;
		case 1:
			activity.startActivity(new Intent(activity, OperationActivity.class));
			break;
		case 2:
			activity.startActivity(new Intent(activity, Preferences.class));
			break;
		case 3:
			activity.showPopup();
			break;
		}
	}
}
