/*
 * ScrollOverListener that returns false from every fling, scroll and touch callback, for a
 * ScrollOverListView given no listener of its own.
 */
package com.lanbezo.carpool.pulldown;

import android.view.MotionEvent;

class NoOpScrollOverListener implements ScrollOverListener {
	final ScrollOverListView view;

	NoOpScrollOverListener(ScrollOverListView view) {
		this.view = view;
	}

	@Override
	public boolean canFling(int direction) {
		return false;
	}

	@Override
	public boolean canScroll(int direction) {
		return false;
	}

	@Override
	public boolean handleTouch(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean handleTouchAt(MotionEvent ev, int pos) {
		return false;
	}

	@Override
	public boolean interceptTouch(MotionEvent ev) {
		return false;
	}
}
