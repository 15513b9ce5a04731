/*
 * Dismisses the popup window it was built with when its view is clicked.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelListener implements View.OnClickListener {
	final SystemActivity activity;
	private final PopupWindow popupWindow;

	PopupCancelListener(SystemActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
