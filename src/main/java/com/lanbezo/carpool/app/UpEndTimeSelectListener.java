/*
 * Keeps upRoad's end time in step with the end spinner. If activity.durationSeconds from the
 * stored begin time to the chosen end is zero or less, the spinner is reset to the stored end time
 * and a warning toast is shown. Otherwise a changed value is saved. Nothing happens while upRoad
 * is null.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

class UpEndTimeSelectListener implements AdapterView.OnItemSelectedListener {

    final RoadActivity activity;

    UpEndTimeSelectListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String end = activity.endSpinner.getSelectedItem().toString();
        if (activity.upRoad != null && activity.durationSeconds(activity.upRoad.getBeginTime(), end) <= 0) {
            activity.selectSpinnerItem(activity.endSpinner, activity.upRoad.getEndTime());
            activity.showToast("出发时间不能大于到达时间！");
        } else if (activity.upRoad != null && !end.equals(activity.upRoad.getEndTime())) {
            activity.upRoad.setEndTime(end);
            activity.saveUserRoad(activity.upRoad);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
