/*
 * Click handler that closes the popup window it was built with. The activity reference is stored,
 * but onClick uses only the window.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.PopupWindow;

class AccountsPopupDismissListener implements View.OnClickListener {
	private final PopupWindow window;
	final AccountsActivity activity;
	
	AccountsPopupDismissListener(AccountsActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		window.dismiss();
	}

}
