/*
 * List item handler that finishes the board list and opens BbsPostListActivity for the tapped
 * board, passing the BbsMenuBean at that position as the menubean extra.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbezo.carpool.mapitem.BbsMenuBean;

class BbsMenuItemClickListener implements AdapterView.OnItemClickListener {
	final BbsMenuListActivity activity;
	BbsMenuItemClickListener(BbsMenuListActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		activity.finish();
		Intent intent = new Intent(activity, BbsPostListActivity.class);
		// The clicked position is used directly as an index into menuBeans, so it must match the
		// order in which the adapter shows them.
		intent.putExtra("menubean", (BbsMenuBean) activity.menuBeans.get(position));
		activity.startActivity(intent);
	}

}
