/*
 * onRefresh runs on handler message 2, and onLoadMore on a load-more click.
 */
package com.lanbezo.carpool.pulldown;

public interface PullListener {
	public void onRefresh();

	public void onLoadMore();
}
