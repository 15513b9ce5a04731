/*
 * Click handler that repeats the user info request. It goes through the activity held by its
 * parent handler and uses that activity's userName.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class UserInfoRetryListener implements View.OnClickListener {
	final UserInfoResponseHandler parent;
	
	UserInfoRetryListener(UserInfoResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.requestUserInfo(parent.activity.userName);
	}
}
