/*
 * Item click handler for the friend list: it carries the activity's userName and userType plus the
 * tapped CarItem into MoreInfoActivity as extras.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens MoreInfoActivity for the tapped friend.
 */
class CarItemClickListener implements AdapterView.OnItemClickListener {
	final UserListActivity activity;

	CarItemClickListener(UserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MoreInfoActivity.class);
		intent.putExtra("USER_NAME", activity.userName);
		intent.putExtra("USER_TYPE", activity.userType);
		// Reads the activity's current carList, so the item matches what the adapter shows at that
		// position.
		intent.putExtra("CAR_ITEM", activity.adapter.getCarItem(position));
		activity.startActivity(intent);
	}
}
