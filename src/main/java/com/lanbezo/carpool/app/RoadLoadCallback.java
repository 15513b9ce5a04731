/*
 * Turns the GetUserRoadAck reply into the two road beans on RoadActivity. Each bean starts from
 * the current spinner choices, with direction 0 for upRoad and 1 for downRoad. It is then
 * overwritten by the stored SbRoad or XbRoad when the reply has one, which also moves the spinners
 * and fills the summary views. The time and week listeners skip work while the beans are null, and
 * the map buttons get their listeners only here.
 */
package com.lanbezo.carpool.app;

import android.graphics.Color;

import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class RoadLoadCallback implements ReplyListener {

    final RoadActivity activity;

    RoadLoadCallback(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String response) {
        // Cancelled before any branch, so the dialog closes on failure, error and success alike.
        activity.progressDialog.cancel();
        // A failed request turns the summary text into a green reload prompt. Clicking it calls
        // requestUserRoads again through RoadRetryClickListener.
        if (response == null) {
            activity.showToast(activity.getString(R.string.failed_request));
            activity.summaryView.setText("加载失败，重新加载");
            activity.summaryView.setTextColor(Color
                    .parseColor("#299300"));
            activity.summaryView
                    .setOnClickListener(new RoadRetryClickListener(this));
        } else {
            String code;
            String message;
            try {
                JSONObject jobj = new JSONObject(response);
                JSONObject mobj = jobj.getJSONObject("GetUserRoadAck");
                code = mobj.getString("AckCode");
                message = mobj.getString("AckDesc");
                // A code other than "1" returns before either bean is replaced, so earlier beans
                // and button listeners stay as they were.
                if (code == null || !code.equals("1")) {
                    activity.showToast(message);
                    return;
                }
                // optString yields an empty string for a missing config field. These values are
                // copied only for user type 1.
                String cost = mobj.optString("configcost", "");
                String dis = mobj.optString("configdis", "");
                String single = mobj.optString("configsingle", "");
                // get up road base
                activity.upRoad = new CRoadBean();
                activity.upRoad.setUserName(activity.userName);
                activity.upRoad.setUserType(activity.userType);
                activity.upRoad.setDirection(0);
                activity.upRoad.setWeek(activity.directionSpinner.getSelectedItem().toString());
                activity.upRoad.setBeginTime(activity.startSpinner.getSelectedItem().toString());
                activity.upRoad.setEndTime(activity.endSpinner.getSelectedItem().toString());
                if (activity.userType == 1) {
                    activity.upRoad.setConfigCost(cost);
                    activity.upRoad.setConfigDis(dis);
                    activity.upRoad.setConfigSingle(single);
                }
                // get up road if exists
                if (mobj.isNull("SbRoad") == false) {
                    JSONObject sobj = mobj.getJSONObject("SbRoad");
                    int roadid = sobj.getInt("roadid");
                    String begintime = sobj.getString("begintime");
                    String endtime = sobj.getString("endtime");
                    String week = sobj.getString("week");
                    String marks = sobj.getString("marks");
                    String policy = sobj.getString("policy");
                    String marksdis = sobj.optString("marksdis", "");
                    // Points are separated by ";" and fields by ","; field 0 of the first and last
                    // point is shown. "A,120.5,30.25;B,120.6,30.3" gives 起点：A and 终点：B, and a
                    // single point is both start and end.
                    String[] xys = marks.split(";");
                    String[] fstArrs = xys[0].split(",");
                    String[] endArrs = xys[xys.length - 1].split(",");
                    StringBuffer summary = new StringBuffer();
                    summary.append("起点：" + fstArrs[0] + "\n");
                    summary.append("终点：" + endArrs[0]);
                    activity.selectSpinnerItem(activity.directionSpinner, week);
                    activity.selectSpinnerItem(activity.startSpinner, begintime);
                    activity.selectSpinnerItem(activity.endSpinner, endtime);
                    activity.startView.setText(summary.toString());
                    // The stored values replace the spinner-derived defaults set above.
                    activity.upRoad.setRoadId(roadid);
                    activity.upRoad.setBeginTime(begintime);
                    activity.upRoad.setEndTime(endtime);
                    activity.upRoad.setWeek(week);
                    activity.upRoad.setMarks(marks);
                    activity.upRoad.setPolicy(policy);
                    // Like the config fields, marksdis is kept only for user type 1, and it is
                    // empty when absent.
                    if (activity.userType == 1) {
                        activity.upRoad.setMarksDis(marksdis);
                    }
                }
                // The listener reads activity.upRoad when clicked, so it uses the latest bean
                // assigned here.
                activity.firstButton.setOnClickListener(new UpRoadMapClickListener(this));

                // get down road base
                activity.downRoad = new CRoadBean();
                activity.downRoad.setUserName(activity.userName);
                activity.downRoad.setUserType(activity.userType);
                activity.downRoad.setDirection(1);
                activity.downRoad.setWeek(activity.reverseDirectionSpinner.getSelectedItem()
                        .toString());
                activity.downRoad.setBeginTime(activity.reverseStartSpinner.getSelectedItem()
                        .toString());
                activity.downRoad.setEndTime(activity.reverseEndSpinner.getSelectedItem().toString());
                if (activity.userType == 1) {
                    activity.downRoad.setConfigCost(cost);
                    activity.downRoad.setConfigDis(dis);
                    activity.downRoad.setConfigSingle(single);
                }
                // get down road if exists
                if (mobj.isNull("XbRoad") == false) {
                    JSONObject sobj = mobj.getJSONObject("XbRoad");
                    int roadid = sobj.getInt("roadid");
                    String begintime = sobj.getString("begintime");
                    String endtime = sobj.getString("endtime");
                    String week = sobj.getString("week");
                    String marks = sobj.getString("marks");
                    String policy = sobj.getString("policy");
                    String marksdis = sobj.optString("marksdis", "");
                    String[] xys = marks.split(";");
                    String[] fstArrs = xys[0].split(",");
                    String[] endArrs = xys[xys.length - 1].split(",");
                    StringBuffer summary = new StringBuffer();
                    summary.append("起点：" + fstArrs[0] + "\n");
                    summary.append("终点：" + endArrs[0]);
                    activity.selectSpinnerItem(activity.reverseDirectionSpinner, week);
                    activity.selectSpinnerItem(activity.reverseStartSpinner, begintime);
                    activity.selectSpinnerItem(activity.reverseEndSpinner, endtime);
                    activity.endView.setText(summary.toString());
                    activity.downRoad.setRoadId(roadid);
                    activity.downRoad.setBeginTime(begintime);
                    activity.downRoad.setEndTime(endtime);
                    activity.downRoad.setWeek(week);
                    activity.downRoad.setMarks(marks);
                    activity.downRoad.setPolicy(policy);
                    if (activity.userType == 1) {
                        activity.downRoad.setMarksDis(marksdis);
                    }
                }
                activity.secondButton.setOnClickListener(new DownRoadMapClickListener(this));
            } catch (JSONException e) {
                activity.showToast(e.getLocalizedMessage()
                        + activity.getString(R.string.failed_parse));
            }
        }
    }
}
