/*
 * Copies the ItemMessage text of the tapped result into toEdit.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class FindPositionItemClickListener implements AdapterView.OnItemClickListener{
	final FindPositionActivity activity;

	FindPositionItemClickListener(final FindPositionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String message = (String) ((HashMap)activity.results.get(position)).get("ItemMessage");
		// Text longer than 11 characters is cut, so a 13-character entry keeps only its first 11.
		if(message.length() >11){
			message = message.substring(0, 11);
		}
		activity.toEdit.setText(message);

	}
}
