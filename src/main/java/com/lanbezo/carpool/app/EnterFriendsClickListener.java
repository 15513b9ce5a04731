package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

/**
 * No friends yet: opens the carpool friend list of the same direction.
 */
class EnterFriendsClickListener implements View.OnClickListener {
	final UserListActivity activity;
	private final String roadType;

	EnterFriendsClickListener(UserListActivity activity, String roadType) {
		this.activity = activity;
		this.roadType = roadType;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BindListActivity.class);
		intent.putExtra("temp_roadtype", "1".equals(roadType) ? 1 : 0);
		activity.startActivity(intent);
	}
}
