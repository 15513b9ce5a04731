/*
 * Click handler that finishes the board list and then opens BbsMenuAddActivity; after a successful
 * add, the add screen starts a new list instead of returning to this one.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class BbsMenuListAddClickListener implements android.view.View.OnClickListener {
	final BbsMenuListActivity activity;
	BbsMenuListAddClickListener(BbsMenuListActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.finish();
        Intent intent = new Intent(activity, BbsMenuAddActivity.class);
        activity.startActivity(intent);
	}

}
