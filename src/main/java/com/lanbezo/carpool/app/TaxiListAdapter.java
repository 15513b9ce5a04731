/*
 * Adapter that shows the activity's carList as rows of the taxi list. Count and items come
 * straight from that list, and the position is used as the id, so the list should change only
 * together with adapter notification. getView reuses recycled rows through a TaxiListViewHolder
 * stored as the view tag and fills the texts from the CarItem. It then builds a status string from
 * car type and request state and starts an avatar load that writes into the holder.
 */
package com.lanbezo.carpool.app;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.OverlayItem;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.image.ImageLoader;

class TaxiListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final UserTaxiListActivity activity;
	
	public TaxiListAdapter(UserTaxiListActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}
	
	public OverlayItem getOverlayItem(int position) {
		// The cast assumes carList holds OverlayItem instances; getView casts them further to
		// CarItem.
		return (OverlayItem) activity.carList.get(position);
	}
	
	@Override
	public int getCount() {
		return activity.carList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getOverlayItem(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever items are inserted or removed before
		// them.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaxiListViewHolder holder;
		// Child views are looked up only on a fresh inflation; recycled rows reuse the holder from
		// the tag and skip repeated findViewById calls.
		if (convertView == null) {
			// Inflated with a null parent, so the entry layout's root layout params are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.taxi_list_entry, null);
			holder = new TaxiListViewHolder(this);
			holder.container = (LinearLayout) convertView.findViewById(R.id.hailing_taxi_content_container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
			holder.title = (TextView) convertView.findViewById(R.id.hailing_taxi_text);
			holder.count = (TextView) convertView.findViewById(R.id.hailing_taxi_count);
			holder.subtitle = (TextView) convertView.findViewById(R.id.hailing_taxi_text2);
			holder.status = (TextView) convertView.findViewById(R.id.hailing_taxi_status);
			holder.extraOne = (TextView) convertView.findViewById(R.id.hailing_taxi_text_extra1);
			holder.extraTwo = (TextView) convertView.findViewById(R.id.hailing_taxi_text_extra2);
			convertView.setTag(holder);
		} else {
			holder = (TaxiListViewHolder) convertView.getTag();
		}
		CarItem item = (CarItem) getOverlayItem(position);
		String title = item.getUserNick();
		holder.title.setText(title);
		// Concatenating with an empty string turns the distance into its text form; for example, a
		// distance of 350 shows as "350".
		holder.count.setText(item.getDistance() + "");
		// User type 1 shows the car number as the subtitle. Any other type shows the end title, or
		// an empty string when the end title is null.
		if (activity.userType == 1) {
			holder.subtitle.setText(item.getCarNumber() + "");
		} else {
			holder.subtitle.setText(item.getEndTitle() == null ? "" : item.getEndTitle() + "");
		}
		String status = "";
		// For car type 1, states "0" and "1" each append their own fixed text and "2" appends
		// nothing. Any other non-null state appends the text used for an unmatched state. A null
		// state leaves the status empty.
		if (item.getCarType() == 1
				&& item.getRequestState() != null) {
			if (item.getRequestState().equals("0"))
				status += "未发招车请求";
			else if (item.getRequestState().equals("1"))
				status += "已发招车请求";
			else if (item.getRequestState().equals("2"))
				status += "";
			else
				status += "已被其他人搭载";
		}
		// For car type 2, only a state other than "0", "1" or "2" adds text. Car types other than
		// 1 and 2 always get an empty status.
		if (item.getCarType() == 2
				&& item.getRequestState() != null) {
			if (item.getRequestState().equals("0"))
				status += "";
			else if (item.getRequestState().equals("1"))
				status += "";
			else if (item.getRequestState().equals("2"))
				status += "";
			else
				status += "已搭载其他人";
		}
		
		holder.status.setText(status);
		// Reset on every bind because a recycled row keeps whatever background it was given
		// before.
		convertView.setBackgroundColor(Color.WHITE);
		// A new callback is made per bind, and it sets the drawable on this holder's avatar view
		// once the image arrives.
		ImageLoader.getInstance().loadImage(item.getPicUrl(),
				holder.avatar, new ListImageCallback(this, holder));
		// Both extra fields are hidden on every row; INVISIBLE keeps their space in the layout,
		// unlike GONE.
		holder.extraOne.setVisibility(View.INVISIBLE);
		holder.extraTwo.setVisibility(View.INVISIBLE);
		return convertView;
	}
}
