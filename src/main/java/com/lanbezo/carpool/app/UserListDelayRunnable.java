/*
 * Waits five seconds on its own thread, then cancels the loading dialog and launches
 * UserListActivity with the same extras and mode rule as the immediate path in
 * UserListClickListener. It does not check dataReady again. An interrupt ends the wait early,
 * prints the stack trace, and the launch still goes ahead.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;

import com.lanbezo.carpool.mapitem.PlaceInfo;

class UserListDelayRunnable implements Runnable {

    UserListClickListener owner;

    UserListDelayRunnable(UserListClickListener activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        owner.activity.progressDialog.cancel();

        Intent intent = new Intent(owner.activity, UserListActivity.class);
        intent.putExtra("USER_NAME", MainMapActivity.userName);
        intent.putExtra("USER_TYPE", MainMapActivity.userType);
        intent.putExtra("road_type", MainMapActivity.roadType);
        PlaceInfo myUser = ((GolApp) owner.activity.getApplication()).getUserInfo();
        owner.activity.mode = myUser.getStatus();
        if (myUser.getLatitude() == 0 || myUser.getLongitude() == 0) {
            owner.activity.mode = 8;
        }
        intent.putExtra("mAccountStatus", owner.activity.mode);
        owner.activity.startActivity(intent);
    }
}
