/*
 * Keeps a process-wide list of status messages, newest first, and shows it in a plain list.
 * addMessage works whether or not the screen is open: it inserts at index 0 of the static list
 * that the adapter wraps, and refreshes the view only through the live instance.
 */
package com.lanbezo.carpool.app;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 状态消息记录：地图状态栏显示过的每条消息，最新的在最前
 */
public class MessageStreamActivity extends BaseActivity {
	private static final ArrayList<String> messages = new ArrayList<String>();
	private static MessageStreamActivity instance;
	private ArrayAdapter<String> adapter;

	public static void addMessage(String message) {
		messages.add(0, message);
		if (instance != null) {
			instance.adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("消息记录");
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, messages);
		list.setAdapter(adapter);
		setContentView(list);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the current instance clears the reference, so an older screen being destroyed
		// cannot unhook a newer one.
		if (instance == this) {
			instance = null;
		}
	}
}
