/*
 * Hides the taxi map's info window on any touch. It returns false so the event is not consumed and
 * the touched view still handles it.
 */
package com.lanbezo.carpool.app;

import android.view.MotionEvent;
import android.view.View;

class TaxiHidePopupTouchListener implements View.OnTouchListener {

    MainTaxiMapActivity activity;

    TaxiHidePopupTouchListener(MainTaxiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.infoWindow.setVisibility(View.INVISIBLE);
        return false;
    }
}
