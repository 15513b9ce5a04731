package com.lanbezo.carpool.pulldown;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 
 * 
 * 可下拉的列表：触摸事件先交给 ScrollOverListener 处理<br>
 * 
 * 
 */
public class ScrollOverListView extends ListView {
	ScrollOverListener listener = new NoOpScrollOverListener(this);

	public ScrollOverListView(Context context) {
		super(context);
	}

	public void setOnScrollOverListener(ScrollOverListener listener) {
		this.listener = listener;
	}

	/** True when the first row is shown from its top, so a pull down may start. */
	boolean isAtTop() {
		return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return listener.interceptTouch(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return listener.handleTouch(ev) || super.onTouchEvent(ev);
	}
}
