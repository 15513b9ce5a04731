/*
 * Caches the child views of one taxi list row, so the adapter can rebind a recycled row without
 * looking them up again.
 */
package com.lanbezo.carpool.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TaxiListViewHolder {
	ImageView avatar;
	TextView  title;
	TextView  count;
	TextView  subtitle;
	TextView  status;
	TextView  extraOne;
	TextView  extraTwo;
	LinearLayout container;
	
	final TaxiListAdapter adapter;
	
	TaxiListViewHolder(TaxiListAdapter adapter) {
		this.adapter = adapter;
	}
}
