/*
 * Opens MapRoadActivity for the displayed route, passing the bean as croad and a brower flag of
 * "1".
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class BindxxMapRoadListener implements View.OnClickListener{
	final BindxxActivity activity;

	BindxxMapRoadListener(final BindxxActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent map = new Intent(activity, MapRoadActivity.class);
		map.putExtra("croad", activity.roadBean);
		map.putExtra("brower", "1");

		activity.startActivity(map);
	}

}
