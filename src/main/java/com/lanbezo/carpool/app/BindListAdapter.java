/*
 * Feeds BindListActivity's friends list into a ListView, one friends_list_item row per CRoadBean.
 * Rows are recycled through a BindListViewHolder kept in the view's tag. Each bind fills in the
 * nick, a relation label, shortened start and end names taken from the marks string, and an avatar
 * that ImageLoader delivers later through BindListImageCallback.
 */
package com.lanbezo.carpool.app;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.util.image.ImageLoader;

class BindListAdapter extends BaseAdapter {
	final BindListActivity activity;
	private LayoutInflater inflater;

	public BindListAdapter(final BindListActivity activity) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity.context);
	}

	@Override
	public int getCount() {
		// Reads the activity's list on every call, so after the list is replaced or grown the
		// activity's adapter must be notified, as BindListLoadCallback does.
		return this.activity.friends.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BindListViewHolder holder;
		// A fresh row is inflated and its child views are looked up once; a recycled row reuses
		// the holder stored by setTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friends_list_item, null);
			holder = new BindListViewHolder(this);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.lineLayout);
			
			holder.icon = (ImageView) convertView.findViewById(R.id.userImage);

			holder.nameText = (TextView) convertView.findViewById(R.id.userName);
			holder.startText = (TextView) convertView
					.findViewById(R.id.startLoc);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.bindType);
			holder.endText = (TextView) convertView.findViewById(R.id.endLoc);

			convertView.setTag(holder);
		} else {
			holder = (BindListViewHolder) convertView.getTag();
		}


		CRoadBean friend = (CRoadBean) getItem(position);
		holder.nameText.setText(friend.getNick());

		// Bind type "2" takes precedence over long status "9". Everything else shows as a plain
		// friend.
		String relation = "好友";
		if(friend.getBindType()!=null && friend.getBindType().equals("2")){
			relation = "陌生人";
		}else 	if(friend.getLongStatus()!=null && friend.getLongStatus().equals("9")){
			relation = "固定好友";
		}
		holder.statusText.setText(relation);

		// Marks must hold at least two ';'-separated parts. The text before the first ',' of
		// each part is the start and end name.
		String[] snows = friend.getMarks().split(";");
		String saddress = snows[0].split(",")[0];
		// Names over 10 characters are cut. For example, a 14-character name shows as its first 10
		// characters followed by "..", 12 characters in all.
		if (saddress.length() > 10) {
			saddress = saddress.substring(0, 10) + "..";
		}
		holder.startText.setText(saddress);
		
		String eaddress = snows[1].split(",")[0];
		if (eaddress.length() > 10) {
			eaddress = eaddress.substring(0, 10) + "..";
		}
		holder.endText.setText(eaddress);
		
		// Set on every bind, so a recycled row always shows white.
		convertView.setBackgroundColor(Color.WHITE);
		
		// 为头像设置图片
		ImageLoader.getInstance().loadImage(friend.getImageUrl(),
				holder.icon, new BindListImageCallback(BindListAdapter.this,holder));

		return convertView;
	}

	

}
