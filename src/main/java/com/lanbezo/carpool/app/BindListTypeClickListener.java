/*
 * Opens a new BindListActivity for the other road type, passing temp_roadtype 1 when the current
 * type is 0 and 0 otherwise.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class BindListTypeClickListener implements View.OnClickListener {
	final BindListActivity activity;
	
	BindListTypeClickListener(final BindListActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Intent map = new Intent(activity, BindListActivity.class);
		
		map.putExtra("temp_roadtype",activity.roadType ==0? 1:0);
		activity.startActivity(map);

	}
	 
}
