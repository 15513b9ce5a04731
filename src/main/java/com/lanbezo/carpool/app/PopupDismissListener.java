/*
 * Click handler that dismisses the popup window it was given; the activity is only stored.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

	final BindxxActivity activity;
	private final PopupWindow window;

	PopupDismissListener(final BindxxActivity activity, final PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
