/*
 * Places a call to the shown user's phone, and does nothing when the phone string is empty.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BindxxPhoneClickListener implements View.OnClickListener{
	final BindxxActivity activity;

	BindxxPhoneClickListener(final BindxxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(!this.activity.roadBean.getPhone().equalsIgnoreCase("")){
			this.activity.callPhone(this.activity.roadBean.getPhone());
		}
	}
}
