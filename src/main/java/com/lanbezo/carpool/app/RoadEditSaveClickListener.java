/*
 * Handles the edit screen's save button. Marks that are null or split into fewer than two ";"
 * parts show dialog 2; "A,120.5,30.25" alone gives one part. Otherwise selections are stored
 * first, then the changed flag chooses between saveRoad and finish.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class RoadEditSaveClickListener implements View.OnClickListener {

    final RoadEditActivity activity;

    RoadEditSaveClickListener(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String marks = activity.road.getMarks();
        if (marks == null || marks.split(";").length <= 1) {
            activity.showDialog(2);
        } else {
            activity.saveSelections();
            // Only a changed flag of "1" triggers a save. Otherwise the screen just closes.
            if (activity.road.getChanged() != null
                    && activity.road.getChanged().equals("1")) {
                // save road
                activity.saveRoad();
            } else {
                activity.finish();
            }
        }
    }
}
