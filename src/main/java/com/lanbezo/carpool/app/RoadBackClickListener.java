/*
 * Routes the road screen's back button to the activity's normal back handling.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class RoadBackClickListener implements View.OnClickListener {

    final RoadActivity activity;

    RoadBackClickListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
