/*
 * Timer step that pulls the header back by 10 each run until it rests at 105, then starts a single
 * refresh and cancels. Example: 130 steps to 120 and 110, then clamps to 105 and posts message 2.
 */
package com.lanbezo.carpool.pulldown;

import java.util.TimerTask;

class ScrollToRefreshTask extends TimerTask {
	final PullDownView view;

	ScrollToRefreshTask(PullDownView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.finished) {
			cancel();
		} else {
			view.pullOffset -= 10;
			if (view.pullOffset > 105) {
				view.handler.sendEmptyMessage(4);
			} else {
				view.pullOffset = 105;
				view.handler.sendEmptyMessage(4);
				if (!view.refreshing) {
					// Set before posting, so another run can't start a second refresh.
					view.refreshing = true;
					view.handler.sendEmptyMessage(2);
				}
				cancel();
			}
		}
	}
}
