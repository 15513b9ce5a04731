/*
 * Opens the carpool friend list from the main map. In mode 3 it shows a message dialog and stops.
 * When dataReady is set, it starts UserListActivity at once with the user name, user type, road
 * type and recomputed mode. Otherwise it shows a loading dialog and hands the same launch to
 * UserListDelayRunnable on a new thread.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.mapitem.PlaceInfo;

class UserListClickListener implements View.OnClickListener {

    MainMapActivity activity;

    UserListClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.mode == 3) {
            MainMapActivity.messageText = "非拼车时段，不能查看实时拼车好友！";
            activity.showDialog(MainMapActivity.MESSAGE_DIALOG);
            return;
        }

        if (MainMapActivity.dataReady) {
            Intent intent = new Intent(activity, UserListActivity.class);
            intent.putExtra("USER_NAME", MainMapActivity.userName);
            intent.putExtra("USER_TYPE", MainMapActivity.userType);
            intent.putExtra("road_type", MainMapActivity.roadType);
            PlaceInfo myUser = ((GolApp) activity.getApplication()).getUserInfo();
            // This is the same rule as the request button: status sets the mode, and zero latitude
            // or longitude forces 8. The result is passed on as mAccountStatus.
            activity.mode = myUser.getStatus();
            if (myUser.getLatitude() == 0 || myUser.getLongitude() == 0) {
                activity.mode = 8;
            }
            intent.putExtra("mAccountStatus", activity.mode);
            activity.startActivity(intent);
        } else {
            // The dialog is stored on the activity so that UserListDelayRunnable can reach it
            // through its owner and cancel it before launching the list.
            activity.progressDialog = ProgressDialog.show(activity, "", "正在加载拼车好友，请稍候...", true);

            new Thread(new UserListDelayRunnable(this)).start();
        }
    }
}
