package com.lanbezo.carpool.app;

import android.view.View;

class RoadEditBackClickListener implements View.OnClickListener {

    final RoadEditActivity activity;

    RoadEditBackClickListener(RoadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String marks = activity.road.getMarks();
        // With fewer than two points the screen closes without asking.
        if (marks == null || marks.split(";").length <= 1) {
            activity.finish();
        } else {
            activity.saveSelections();
            // A changed flag of "1" asks through dialog 1 before leaving. The selections are saved
            // before either outcome.
            if (activity.road.getChanged() != null
                    && activity.road.getChanged().equals("1")) {
                // check whether save changed road
                activity.showDialog(1);
            } else {
                activity.finish();
            }
        }
    }
}
