/*
 * Timer step that lowers pullOffset by 10 and posts message 4 each run until the header reaches 0,
 * then cancels. Example: 25 goes to 15 and 5, then clamps to 0.
 */
package com.lanbezo.carpool.pulldown;

import java.util.TimerTask;

class ScrollToTopTask extends TimerTask {
	final PullDownView view;

	ScrollToTopTask(PullDownView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.finished) {
			cancel();
		} else {
			view.pullOffset -= 10;
			if (view.pullOffset > 0) {
				view.handler.sendEmptyMessage(4);
			} else {
				view.pullOffset = 0;
				view.handler.sendEmptyMessage(4);
				cancel();
			}
		}
	}
}
