/*
 * Click handler that closes a BaseWindow by finishing the activity it belongs to.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class WindowCloseClickListener implements android.view.View.OnClickListener {

	final BaseWindow window;
	WindowCloseClickListener(BaseWindow window) {
		super();
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.activity.finish();
	}

}
