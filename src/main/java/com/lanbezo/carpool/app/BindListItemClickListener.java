/*
 * Opens BindxxActivity for the tapped row. The CRoadBean at that position is passed along with the
 * activity's current road id, user name, user type and fixed-friend count as extras.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbezo.carpool.mapitem.CRoadBean;

class BindListItemClickListener implements AdapterView.OnItemClickListener {
	final BindListActivity activity;
	
	BindListItemClickListener(final BindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, BindxxActivity.class);
		// The position indexes friends directly, matching the adapter's getItem.
		intent.putExtra("croad", (CRoadBean)this.activity.friends.get(position));
		intent.putExtra("curroadid", this.activity.curRoadId);
		
		intent.putExtra("USER_NAME", this.activity.userName);
		intent.putExtra("USER_TYPE", this.activity.userType);
		intent.putExtra("longcount", this.activity.longCount);
		activity.startActivity(intent);
		
	}
	
}
