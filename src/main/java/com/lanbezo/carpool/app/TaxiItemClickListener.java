/*
 * Starts MoreTaxiActivity with the list's user name and type and the CarItem at the tapped
 * position.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanbezo.carpool.mapitem.CarItem;

/**
 * Opens MoreTaxiActivity for the tapped row.
 */
class TaxiItemClickListener implements AdapterView.OnItemClickListener {
	final UserTaxiListActivity activity;

	TaxiItemClickListener(UserTaxiListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MoreTaxiActivity.class);
		intent.putExtra("USER_NAME", activity.userName);
		intent.putExtra("USER_TYPE", activity.userType);
		// The adapter's item at the tapped position must be a CarItem, or the cast throws
		// ClassCastException.
		intent.putExtra("CAR_ITEM", (CarItem) activity.adapter.getOverlayItem(position));
		activity.startActivity(intent);
	}
}
