package com.lanbezo.carpool.app;

import android.view.View;

/**
 * Tapping the account text after a failed load asks for the user info again.
 */
class PostListRetryClickListener implements View.OnClickListener {
	final AccountInfoCallback parent;

	PostListRetryClickListener(AccountInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.requestUserInfo(parent.activity.userName);
	}
}
