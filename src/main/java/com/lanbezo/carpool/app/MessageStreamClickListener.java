/*
 * Opens MessageStreamActivity from the map with no extras; the map is not finished, so it stays
 * underneath on the back stack.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class MessageStreamClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    MessageStreamClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	Intent intent = new Intent(activity, MessageStreamActivity.class);
		activity.startActivity(intent);
    }
}
