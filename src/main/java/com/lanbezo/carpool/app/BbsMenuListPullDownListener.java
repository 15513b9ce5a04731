/*
 * Pull list handler for the board list. A refresh reloads page 1, and a load-more request fetches
 * the next page only when the last page was full.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.pulldown.PullListener;

class BbsMenuListPullDownListener implements PullListener 
{
	final BbsMenuListActivity activity;
    BbsMenuListPullDownListener(BbsMenuListActivity activity){
		super();
		this.activity = activity;
	}

	@Override
    public void onRefresh() { 
        activity.page = 1;
        activity.loadMenus();
    }
    
    @Override
    public void onLoadMore() {
        //Do the work to load more items at the end of list
    	if(activity.resultCount < activity.pageSize)
    		activity.pullListView.finishLoadMore();
    	else{
    		activity.page++;
            activity.loadMenus();  
    	}
    }

}
