/*
 * Click handler that opens the post list screen and passes a fixed menu description as the
 * menubean extra.
 */
package com.lanbezo.carpool.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.app.BbsPostListActivity;
import com.lanbezo.carpool.mapitem.BbsMenuBean;

/**
 * 
 * 
 * 发帖<br>
 * 
 * 
 */

class BbsPostClickListener implements android.view.View.OnClickListener {
	private final Activity activity;

	BbsPostClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity, BbsPostListActivity.class);
		// The bean is filled in code with menu id 1, level 1 and status 2 rather than read from
		// anywhere, so every click opens the same board.
		BbsMenuBean bean = new BbsMenuBean();
		bean.setMenuId(1);
		bean.setMenuName("爱拼圈");
		bean.setMenuIcon("");
		bean.setMenuUrl("");
		bean.setMenuType(0);
		bean.setOrderNum(0);
		bean.setShowFlag(0);
		bean.setEnabled(0);
		bean.setStatus(2);
		bean.setRemark("");
		bean.setExtra("");
		bean.setLevel(1);
		intent.putExtra("menubean", bean);
		activity.startActivity(intent);
	}
}
