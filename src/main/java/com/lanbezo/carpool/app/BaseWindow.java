/*
 * Builds BaseActivity's frame in code: a vertical root holding a colored bar with the back button
 * and title, above a content frame that holds one view at a time.
 */
package com.lanbezo.carpool.app;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 窗口框架：标题栏（返回按钮 + 标题）与内容区
 */
class BaseWindow {
	final BaseActivity activity;
	final LinearLayout root;
	final Button backButton;
	final TextView title;
	final FrameLayout content;

	BaseWindow(BaseActivity activity) {
		this.activity = activity;
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(activity);
		bar.setBackgroundColor(Color.rgb(0, 150, 136));
		backButton = new Button(activity);
		backButton.setText("返回");
		backButton.setOnClickListener(new WindowCloseClickListener(this));
		title = new TextView(activity);
		title.setTextColor(Color.WHITE);
		title.setTextSize(20);
		bar.addView(backButton);
		bar.addView(title);
		content = new FrameLayout(activity);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the content frame take all the height the bar leaves.
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
	}

	void setContent(View view) {
		// Clearing first keeps only the latest view, so a second setContentView replaces the first
		// one.
		content.removeAllViews();
		content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}
}
