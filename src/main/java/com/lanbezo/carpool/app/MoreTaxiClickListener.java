/*
 * Taxi map counterpart of the main map's more-info button. It opens MoreTaxiActivity for the car
 * at selectedIndex in the static taxi car overlay and passes USER_NAME, USER_TYPE and CAR_ITEM
 * extras under the same keys.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

import com.lanbezo.carpool.mapitem.CarItem;

class MoreTaxiClickListener implements View.OnClickListener {

    MainTaxiMapActivity activity;

    MoreTaxiClickListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(activity, MoreTaxiActivity.class);
        CarItem selectedCarItem = (CarItem) MainTaxiMapActivity.carOverlay
                .getItem(activity.selectedIndex);
        intent.putExtra("USER_NAME", MainTaxiMapActivity.userName);
        intent.putExtra("USER_TYPE", MainTaxiMapActivity.userType);
        intent.putExtra("CAR_ITEM", selectedCarItem);
        activity.startActivity(intent);
    }
}
