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
        // The user's road type is parsed as an integer and sent only when present. A
        // non-numeric road type throws NumberFormatException here.
        if (user != null && user.getRoadType() != null) {
            int roadtype = Integer.parseInt(user.getRoadType());
            bindIntent.putExtra("temp_roadtype", roadtype);
        }
        activity.startActivity(bindIntent);
    }
}
