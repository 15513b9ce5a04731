/*
 * Pull-to-refresh handler. A refresh goes back to page 1 with a zero fixed-friend count before
 * reloading.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.pulldown.PullListener;

class BindListRefreshListener implements PullListener {
	final BindListActivity activity;
	
	BindListRefreshListener(final BindListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		this.activity.curPage = 1;
		this.activity.longCount =0;
		this.activity.loadBindUsers();
	}

	@Override
	public void onLoadMore() {
		// A page shorter than pageSize is taken as the last one. For example, if pageSize were 10,
		// a page of 7 users ends paging.
		if(this.activity.totalCount < this.activity.pageSize){
			this.activity.pullDownView.setNoMoreData();
		}else{
			this.activity.curPage++;
			this.activity.loadBindUsers();
		}
	}
	
}
