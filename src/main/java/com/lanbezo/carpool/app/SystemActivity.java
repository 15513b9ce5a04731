/*
 * Shows a list of seven menu entries rendered with single_menu_item, and clicks on them go to
 * MenuItemClickListener. showPopup opens a full-screen popup inflated from activity_popup and
 * wires its cancel button to PopupCancelListener, which is given the window.
 */
package com.lanbezo.carpool.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanbezo.carpool.util.AppUtils;

public class SystemActivity extends BaseActivity {

	String[] menuItems = { "", "", "", "", "",
			"", "" };
	private Context context;
	private ListView menuList;

	final void showPopup() {
		LayoutInflater layoutInflater = LayoutInflater
				.from(getApplicationContext());
		// The popup fills the screen and is focusable, so it takes input ahead of the activity. It
		// is anchored to the R.id.create view, which must exist in the current layout.
		View popupView = layoutInflater.inflate(R.layout.activity_popup, null);
		final PopupWindow popupWindow = new PopupWindow(popupView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow
				.showAtLocation((View) findViewById(R.id.create), Gravity.CENTER, 0, 0);

		Button cancelBtn = (Button) popupView.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new PopupCancelListener(this, popupWindow));
	}

	@Override
    public void onBackPressed()
    {
		// Back opens MainMapActivity instead of finishing this screen.
		Intent it = new Intent(SystemActivity.this, MainMapActivity.class);
		startActivity(it);
    }
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		setContentView(R.layout.activity_system);
		setTitle("");
		setBackVisible(false);

		menuList = (ListView) findViewById(R.id.menu_list);
		menuList.setAdapter(new ArrayAdapter<String>(this,
				R.layout.single_menu_item, menuItems));
		menuList.setOnItemClickListener(new MenuItemClickListener(this));
        AppUtils.setupNavigation(this, 5);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 builds a dialog, using the popup layout; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.activity_popup);

		}
		return dialog;
	}
	
}
