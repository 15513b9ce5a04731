/*
 * Keeps upRoad's begin time in step with the start spinner. If activity.durationSeconds from the
 * chosen time to the stored end time is zero or less, the spinner is reset to the stored begin
 * time and a warning toast is shown. Otherwise a changed value is saved. Nothing happens while
 * upRoad is null.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.AdapterView;

class UpBeginTimeSelectListener implements AdapterView.OnItemSelectedListener {

    final RoadActivity activity;

    UpBeginTimeSelectListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String begin = activity.startSpinner.getSelectedItem().toString();
        if (activity.upRoad != null && activity.durationSeconds(begin, activity.upRoad.getEndTime()) <= 0) {
            activity.selectSpinnerItem(activity.startSpinner, activity.upRoad.getBeginTime());
            activity.showToast("出发时间不能大于到达时间！");
        } else if (activity.upRoad != null && !begin.equals(activity.upRoad.getBeginTime())) {
            activity.upRoad.setBeginTime(begin);
            activity.saveUserRoad(activity.upRoad);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
