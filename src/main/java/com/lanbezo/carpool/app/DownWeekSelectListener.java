/*
 * Writes the chosen week to downRoad and saves it whenever the reverse week spinner reports a
 * selection. Unlike the time listeners, it neither validates the value nor skips one equal to the
 * stored week.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

class DownWeekSelectListener implements AdapterView.OnItemSelectedListener {

    final RoadActivity activity;

    DownWeekSelectListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String week = activity.reverseDirectionSpinner.getSelectedItem().toString();
        if (activity.downRoad != null) {
            activity.downRoad.setWeek(week);
            activity.saveUserRoad(activity.downRoad);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
