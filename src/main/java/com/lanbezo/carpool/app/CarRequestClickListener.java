/*
 * Handles the main map's carpool request button by running a chain of checks before anything is
 * sent. It refuses in mode 3, recomputes the mode from the stored user info, and refuses when that
 * mode is 8. It stops with a toast while MainMapActivity.active is set. It then compares the GPS
 * fix with the static longitude and latitude, and either starts upReadyCarpool behind a progress
 * dialog or shows a dialog instead.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.GeoUtils;

class CarRequestClickListener implements View.OnClickListener {

    MainMapActivity activity;

    CarRequestClickListener(MainMapActivity activity, CarItem myItem) {
        this.activity = activity;
        this.carItem = myItem;
    }

    private final CarItem carItem;

    @Override
    public void onClick(View arg0) {
        if (activity.mode == 3) {
            MainMapActivity.messageText = "非拼车时段，拼车请求功能无法使用！";
            activity.showDialog(MainMapActivity.MESSAGE_DIALOG);
            return;
        }
        // Mode is recomputed from the user's status on each click. Zero latitude or longitude
        // forces 8, which blocks the request.
        PlaceInfo myUser = ((GolApp) activity.getApplication()).getUserInfo();
        activity.mode = myUser.getStatus();
        if (myUser.getLatitude() == 0 || myUser.getLongitude() == 0) {
            activity.mode = 8;
        }

        if (activity.mode == 8) {

            MainMapActivity.messageText = "您还没有设置路线，不能发送拼车请求。";
            activity.showDialog(MainMapActivity.MESSAGE_DIALOG);
            return;
        }
        if (MainMapActivity.active) {
            activity.showToast(activity
                    .getString(R.string.ActiveOrAlreadLoginAMsg));
            return;
        }
        // The selected car is stored before the GPS checks, so it is set on every path that
        // follows.
        activity.currentSelected = carItem;
        // Without a GPS fix the send-request dialog is shown. With a fix, the distance from the
        // current point to the static longitude and latitude decides what happens; both pairs are
        // passed longitude first.
        if (MainMapActivity.isGpsFixed()) {
            GeoPoint point = MainMapActivity.getCurrentLocation();

            double distance = GeoUtils.distance(point.getLongitudeE6(),
                    point.getLatitudeE6(), MainMapActivity.longitude,
                    MainMapActivity.latitude);

            // A distance under 30 sends the request at once behind an indeterminate progress
            // dialog. A distance of 30 or more shows the alert dialog instead.
            if (distance < 30) {
                activity.progressDialog = ProgressDialog.show(activity, "",
                        activity.getString(R.string.LoginProgressMsg), true);

                activity.upReadyCarpool(MainMapActivity.userName);

            } else {
                activity.showDialog(MainMapActivity.ALERT_DIALOG);
            }
        } else {
            activity.showDialog(MainMapActivity.SEND_REQUEST_DIALOG);
        }

    }
}
