/*
 * Applies PullDownView header and load-more changes on the handler's own thread, so timer tasks
 * post numbered messages instead of touching views. Message 1 resets the header, 2 starts a
 * refresh and calls onRefresh, and 3 ends a refresh and moves the header back to offset 0. Message
 * 4 moves the header to the current pullOffset, and 5 ends a load-more.
 */
package com.lanbezo.carpool.pulldown;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanbezo.carpool.R;

import java.util.Date;

class PullDownHandler extends Handler {
	final PullDownView view;

	PullDownHandler(PullDownView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			view.headerParams.height = 0;
			view.progressView.setVisibility(View.GONE);
			view.pullHintText.setText("下拉可以刷新");
			view.lastUpdateText = (TextView) view.headerView
					.findViewById(R.id.last_update_text);
			view.lastUpdateText.setVisibility(View.VISIBLE);
			view.lastUpdateText.setText("更新于："
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));

			view.arrowView.setVisibility(View.VISIBLE);
			view.updateHeaderState();
			break;
		case 2:
			view.arrowView.clearAnimation();
			view.arrowView.setVisibility(View.INVISIBLE);
			view.progressView.setVisibility(View.VISIBLE);
			view.pullListener.onRefresh();
			break;
		case 3:
			view.refreshing = false;
			view.refreshOffset = 0;
			view.arrowView.setVisibility(View.VISIBLE);
			view.progressView.setVisibility(View.GONE);
			// Reuses the lastUpdateText field that case 1 looks up, without looking it up again.
			view.lastUpdateText.setText("更新于："
					+ PullDownView.dateFormat.format(new Date(System
							.currentTimeMillis())));
			view.setHeaderOffset(0);
			view.updateHeaderState();
			break;
		case 4:
			// Sent by the timer tasks after each 10-step change to pullOffset.
			view.setHeaderOffset(view.pullOffset);
			break;
		case 5:
			view.loadingMore = false;
			view.moreText.setText("更多");
			view.moreProgress.setVisibility(View.GONE);
			break;
		}

	}
}
