/*
 * Stacks a header, whose height follows a downward drag, above a ScrollOverListView with a "more"
 * footer. The list passes touches here through ScrollOverListener: interceptTouch claims a
 * downward move at the top, and handleTouch grows the header by half the drag. On release, a Timer
 * runs ScrollToRefreshTask if the pull passed 105, else ScrollToTopTask. PullDownHandler, those
 * tasks and LoadMoreListener are all built with this view, and loads end by posting messages to
 * the handler.
 */
package com.lanbezo.carpool.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanbezo.carpool.R;

import java.text.SimpleDateFormat;
import java.util.Timer;

/**
 * 
 * 
 * 下拉刷新列表：顶部下拉超过 105 后松开即刷新，底部“更多”加载下一页<br>
 * 
 * 
 */
public class PullDownView extends LinearLayout implements ScrollOverListener {
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	PullDownHandler handler;
	/**
	 * Set when the view leaves the window.
	 */
	boolean finished;
	boolean refreshing;
	boolean loadingMore;
	/**
	 * Header height built up by the current drag; 0 means the header is hidden.
	 */
	int pullOffset;
	int refreshOffset;
	LinearLayout headerView;
	LinearLayout.LayoutParams headerParams;
	ProgressBar progressView;
	ImageView arrowView;
	TextView pullHintText;
	TextView lastUpdateText;
	TextView moreText;
	ProgressBar moreProgress;
	PullListener pullListener = new NoOpPullListener(this);

	private final ScrollOverListView listView;
	private final LinearLayout footerView;
	private float lastY;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		handler = new PullDownHandler(this);

		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		arrowView = new ImageView(context);
		arrowView.setImageResource(android.R.drawable.arrow_down_float);
		progressView = new ProgressBar(context);
		progressView.setVisibility(View.GONE);
		pullHintText = new TextView(context);
		pullHintText.setText("下拉可以刷新");
		lastUpdateText = new TextView(context);
		lastUpdateText.setId(R.id.last_update_text);
		headerView.addView(arrowView);
		headerView.addView(progressView);
		headerView.addView(pullHintText);
		headerView.addView(lastUpdateText);
		// Height 0 hides the header until a pull sets it.
		headerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		addView(headerView, headerParams);

		listView = new ScrollOverListView(context);
		listView.setOnScrollOverListener(this);
		footerView = new LinearLayout(context);
		footerView.setGravity(Gravity.CENTER);
		moreText = new TextView(context);
		moreText.setText("更多");
		moreProgress = new ProgressBar(context);
		moreProgress.setVisibility(View.GONE);
		footerView.addView(moreText);
		footerView.addView(moreProgress);
		footerView.setOnClickListener(new LoadMoreListener(this));
		listView.addFooterView(footerView);
		// Height 0 with weight 1 gives the list all the space the header leaves.
		addView(listView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1));
	}

	public void setOnPullDownListener(PullListener listener) {
		pullListener = listener;
	}

	public ScrollOverListView getListView() {
		return listView;
	}

	void setHeaderOffset(int offset) {
		// Clamped at 0, because negative layout heights are the special size constants.
		headerParams.height = Math.max(0, offset);
		headerView.setLayoutParams(headerParams);
	}

	void updateHeaderState() {
		pullHintText.setText(pullOffset > 105 ? "松开可以刷新" : "下拉可以刷新");
	}

	/** 数据已加载：结束刷新与加载更多 */
	public void bindAdapter(PullDownView view) {
		// Posts messages 3 and 5 to the handler of the view passed in, not to this view's handler.
		view.handler.sendEmptyMessage(3);
		view.handler.sendEmptyMessage(5);
	}

	public void completeRefresh(PullDownView view) {
		bindAdapter(view);
	}

	/** 没有更多数据：结束加载并隐藏“更多” */
	public void finishLoadMore() {
		handler.sendEmptyMessage(5);
		// The footer stays hidden, since nothing here makes it visible again.
		footerView.setVisibility(View.GONE);
	}

	public void setNoMoreData() {
		finishLoadMore();
	}

	@Override
	protected void onDetachedFromWindow() {
		finished = true;
		super.onDetachedFromWindow();
	}

	@Override
	public boolean handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			// The pullOffset > 0 test lets an upward drag shrink a header that is already showing,
			// down to 0.
			if (!refreshing && listView.isAtTop() && (dy > 0 || pullOffset > 0)) {
				// Half of the finger's travel moves the header: a 50 px step adds 25, so about 210
				// px passes 105. Truncation makes a 1 px step add nothing.
				pullOffset = Math.max(0, pullOffset + (int) (dy / 2));
				setHeaderOffset(pullOffset);
				updateHeaderState();
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullOffset > 0 && !refreshing) {
				// Each release makes a new Timer that runs the chosen task every 10 ms, starting
				// now.
				new Timer().schedule(pullOffset > 105 ? new ScrollToRefreshTask(this) : new ScrollToTopTask(this), 0, 10);
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean handleTouchAt(MotionEvent event, int index) {
		return false;
	}

	/** A downward drag that starts at the top of the list belongs to the pull. */
	@Override
	public boolean interceptTouch(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getY();
			return false;
		}
		// Only a move more than 10 px below the down point is taken from the list, so taps and
		// small jitters still reach the rows.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && listView.isAtTop() && ev.getY() - lastY > 10;
	}

	@Override
	public boolean canScroll(int deltaY) {
		// The list is not allowed to scroll while a refresh is running.
		return !refreshing;
	}

	@Override
	public boolean canFling(int velocityY) {
		return true;
	}
}
