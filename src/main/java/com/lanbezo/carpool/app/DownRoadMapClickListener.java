/*
 * When the application's token equals "1", opens MapRoadActivity for downRoad, passing it as the
 * "croad" extra with request code 20. Any other token shows dialog 1. The bean is read from the
 * activity at click time.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.view.View;

class DownRoadMapClickListener implements View.OnClickListener {

    final RoadLoadCallback outer;

    DownRoadMapClickListener(RoadLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        String token = ((GolApp) outer.activity.getApplication()).getToken();
        if (token.equals("1")) {
            Intent maprdIntent = new Intent(outer.activity,
                    MapRoadActivity.class);
            maprdIntent.putExtra("croad", outer.activity.downRoad);
            outer.activity.startActivityForResult(maprdIntent, 20);
        } else {
            outer.activity.showDialog(1);
        }
    }
}
