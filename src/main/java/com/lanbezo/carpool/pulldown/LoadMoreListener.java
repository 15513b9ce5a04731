/*
 * Starts a load-more request on click unless one is already running. loadingMore stays set until
 * PullDownHandler message 5 clears it, so repeat taps in the meantime are ignored.
 */
package com.lanbezo.carpool.pulldown;

import android.view.View;

 class LoadMoreListener implements View.OnClickListener {
	final PullDownView view;

	LoadMoreListener(PullDownView view) {
		this.view = view;
	}

	@Override
	public void onClick(android.view.View v) {
		if (!view.loadingMore) {
			view.loadingMore = true;
			view.moreProgress.setVisibility(View.VISIBLE);
			view.pullListener.onLoadMore();
		}

	}
}
