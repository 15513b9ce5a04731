/*
 * Opens MoreInfoActivity for the car at the activity's selectedIndex in the static car overlay.
 * The user name, user type and selected CarItem travel as extras, so selectedIndex must point at
 * an existing overlay item when the click happens.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.mapitem.CarItem;

class MainMapMoreInfoClickListener implements View.OnClickListener {

    MainMapActivity activity;

    MainMapMoreInfoClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, MoreInfoActivity.class);
        CarItem selectedCarItem = (CarItem) MainMapActivity.carOverlay.getItem(activity.selectedIndex);
        intent.putExtra("USER_NAME", MainMapActivity.userName);
        intent.putExtra("USER_TYPE", MainMapActivity.userType);
        intent.putExtra("CAR_ITEM", selectedCarItem);
        activity.startActivity(intent);
    }
}
