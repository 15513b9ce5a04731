/*
 * Gallery that turns every fling into one directional key press, so a swipe moves at most one
 * item, whatever its speed.
 */
package com.lanbezo.carpool.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 
 * 
 * 处理Gallery滑动<br>
 * 
 * 
 */
public class DetialGallery extends Gallery {
	public DetialGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 是否由左向右滑动
	private boolean isFlingRight(MotionEvent event1, MotionEvent event2) {
		return (event2.getX() > event1.getX());
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A finger moving right (end X greater than start X) maps to DPAD_LEFT and shows the
		// previous item; any other fling maps to DPAD_RIGHT.
		int key = isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT;
		this.onKeyDown(key, null);
		return true;
	}

}
