/*
 * Click handler on the friend list that starts RoadActivity from it; the list screen stays open
 * beneath the new one.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

/**
 * No route yet: opens the route screen.
 */
class EmptyFriendsClickListener implements View.OnClickListener {
	final UserListActivity activity;

	EmptyFriendsClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RoadActivity.class));
	}
}
