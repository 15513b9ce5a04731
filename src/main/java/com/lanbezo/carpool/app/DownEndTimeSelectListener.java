/*
 * Keeps downRoad's end time in step with the reverse end spinner. If activity.durationSeconds from
 * the stored begin time to the chosen end is zero or less, the spinner is reset to the stored end
 * time and a warning toast is shown. Otherwise a changed value is saved. Nothing happens while
 * downRoad is null.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

class DownEndTimeSelectListener implements AdapterView.OnItemSelectedListener {

    final RoadActivity activity;

    DownEndTimeSelectListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String end = activity.reverseEndSpinner.getSelectedItem().toString();
        if (activity.downRoad != null && activity.durationSeconds(activity.downRoad.getBeginTime(), end) <= 0) {
            activity.selectSpinnerItem(activity.reverseEndSpinner, activity.downRoad.getEndTime());
            activity.showToast("出发时间不能大于到达时间！");
        } else if (activity.downRoad != null && !end.equals(activity.downRoad.getEndTime())) {
            activity.downRoad.setEndTime(end);
            activity.saveUserRoad(activity.downRoad);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
