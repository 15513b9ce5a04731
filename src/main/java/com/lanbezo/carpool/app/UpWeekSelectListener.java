/*
 * Writes the chosen week to upRoad and saves it whenever the week spinner reports a selection.
 * Unlike the time listeners, it neither validates the value nor skips one equal to the stored
 * week.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

class UpWeekSelectListener implements AdapterView.OnItemSelectedListener {

    final RoadActivity activity;

    UpWeekSelectListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String week = activity.directionSpinner.getSelectedItem().toString();
        if (activity.upRoad != null) {
            activity.upRoad.setWeek(week);
            activity.saveUserRoad(activity.upRoad);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
