/*
 * Click handler that hides the board list's title bar and shows its search bar in its place.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BbsMenuListSearchClickListener implements android.view.View.OnClickListener {
	final BbsMenuListActivity activity;
	BbsMenuListSearchClickListener(BbsMenuListActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.titleBar.setVisibility(View.GONE);
		activity.searchBar.setVisibility(View.VISIBLE);
	}

}
