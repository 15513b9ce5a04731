/*
 * Adapter over the activity's carList, which it reads on every call, so replacing that list and
 * notifying is enough to refresh the rows. Each row is inflated from taxi_list_entry once and
 * reused, and its three text views are filled from the CarItem at that position.
 */
package com.lanbezo.carpool.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.CarItem;

/**
 * Rows of the carpool friend list: name with online state, car number or phone, status text.
 */
class CarListAdapter extends BaseAdapter {
	final UserListActivity activity;
	private final LayoutInflater inflater;

	CarListAdapter(UserListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	CarItem getCarItem(int position) {
		// The cast is needed because CarUpdateHandler assigns carList as a raw ArrayList.
		return (CarItem) activity.carList.get(position);
	}

	@Override
	public int getCount() {
		return activity.carList.size();
	}

	@Override
	public Object getItem(int position) {
		return getCarItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the row's root are not applied.
			convertView = inflater.inflate(R.layout.taxi_list_entry, null);
		}
		CarItem item = getCarItem(position);
		((TextView) convertView.findViewById(R.id.hailing_taxi_text)).setText(item.getUserNick()
				+ (item.getOnline() == 1 ? "(在线)" : "(离线)"));
		((TextView) convertView.findViewById(R.id.hailing_taxi_text2)).setText(item.getCarNumber());
		((TextView) convertView.findViewById(R.id.hailing_taxi_status)).setText(item.getStatusText());
		return convertView;
	}
}
