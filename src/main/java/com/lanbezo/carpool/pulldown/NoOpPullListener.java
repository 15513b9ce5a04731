/*
 * PullListener whose callbacks do nothing, for a PullDownView that needs no refresh or load-more
 * handling.
 */
package com.lanbezo.carpool.pulldown;

class NoOpPullListener implements PullListener {
	final PullDownView view;

	NoOpPullListener(PullDownView view) {
		this.view = view;
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
	}
}
