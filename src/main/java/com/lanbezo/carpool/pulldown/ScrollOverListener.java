/*
 * Callback contract for the pull-down list: touch, intercept, scroll and fling hooks, each
 * answering with a boolean.
 */
package com.lanbezo.carpool.pulldown;

import android.view.MotionEvent;

/**
 * 
 * 
 * 下拉刷新列表事件接口<br>
 * 
 * 
 */
public interface ScrollOverListener {
	boolean handleTouchAt(MotionEvent event, int index);
	boolean handleTouch(MotionEvent event);
	boolean interceptTouch(MotionEvent ev);
	boolean canScroll(int deltaY);
	boolean canFling(int velocityY);

}
