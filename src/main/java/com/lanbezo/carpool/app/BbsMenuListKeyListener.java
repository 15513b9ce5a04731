/*
 * Key handler for the board search field: on an Enter key-down it hides the soft keyboard and
 * reloads the boards from page 1.
 */
package com.lanbezo.carpool.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class BbsMenuListKeyListener implements android.view.View.OnKeyListener {
	final BbsMenuListActivity activity;
	BbsMenuListKeyListener(BbsMenuListActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_ENTER==keyCode&&event.getAction() == KeyEvent.ACTION_DOWN){
        	((InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
        	   .hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            // Going back to page 1 makes the result callback replace menuBeans instead of
            // appending to it.
            activity.page = 1;
            activity.loadMenus();
        }
		// Returning false leaves the key unconsumed, so the view's default handling still runs,
		// and the key-up event is ignored here.
		return false;
	}

}
