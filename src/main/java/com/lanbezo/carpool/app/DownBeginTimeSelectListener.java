/*
 * Keeps downRoad's begin time in step with the reverse start spinner. If activity.durationSeconds
 * from the chosen time to the stored end time is zero or less, the spinner is reset to the stored
 * begin time and a warning toast is shown. Otherwise a changed value is set and saved. Nothing
 * happens while downRoad is null.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

class DownBeginTimeSelectListener implements AdapterView.OnItemSelectedListener {

    final RoadActivity activity;

    DownBeginTimeSelectListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String begin = activity.reverseStartSpinner.getSelectedItem().toString();
        if (activity.downRoad != null && activity.durationSeconds(begin, activity.downRoad.getEndTime()) <= 0) {
            activity.selectSpinnerItem(activity.reverseStartSpinner, activity.downRoad.getBeginTime());
            activity.showToast("出发时间不能大于到达时间！");
        } else if (activity.downRoad != null && !begin.equals(activity.downRoad.getBeginTime())) {
            activity.downRoad.setBeginTime(begin);
            activity.saveUserRoad(activity.downRoad);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
