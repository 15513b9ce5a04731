/*
 * Opens MapRoadActivity for the road being edited. saveSelections runs before the bean is put into
 * the "croad" extra, so the passed road carries the current selections.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class RoadEditMapClickListener implements View.OnClickListener {

    final RoadEditActivity activity;

    RoadEditMapClickListener(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent maprdIntent = new Intent(activity, MapRoadActivity.class);
        activity.saveSelections();
        maprdIntent.putExtra("croad", activity.road);
        activity.startActivity(maprdIntent);
    }
}
