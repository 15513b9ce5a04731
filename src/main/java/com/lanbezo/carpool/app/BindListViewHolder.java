/*
 * Caches a bind list row's child views, so BindListAdapter looks them up only when a row is first
 * inflated.
 */
package com.lanbezo.carpool.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BindListViewHolder {
	final BindListAdapter adapter;
	
	BindListViewHolder(final BindListAdapter adapter) {
		this.adapter = adapter;
	}
	
	LinearLayout layout;
	ImageView icon;
	TextView nameText;
	TextView startText;
	TextView statusText;
	TextView endText;
}
