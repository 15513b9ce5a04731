package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.mapitem.PlaceInfo;

class BindListClickListener implements View.OnClickListener {

    final RoadActivity activity;

    BindListClickListener(RoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent bindIntent = new Intent(activity, BindListActivity.class);
        bindIntent.putExtra("USER_NAME", activity.userName);
        bindIntent.putExtra("USER_TYPE", activity.userType);
        PlaceInfo user = ((GolApp) activity.getApplication()).getUserInfo();
        // The user's address is parsed as an integer road type and sent only when present. A
        // non-numeric address throws NumberFormatException here.
        if (user != null && user.getAddress() != null) {
            int roadtype = Integer.parseInt(user.getAddress());
            bindIntent.putExtra("temp_roadtype", roadtype);
        }
        activity.startActivity(bindIntent);
    }
}
