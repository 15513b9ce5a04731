/*
 * Hides the main map's popup view on any touch. It returns false so the event is not consumed and
 * the touched view still handles it itself.
 */
package com.lanbezo.carpool.app;

import android.view.MotionEvent;
import android.view.View;

class MainMapHidePopupTouchListener implements View.OnTouchListener {

    MainMapActivity activity;

    MainMapHidePopupTouchListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        activity.popupView.setVisibility(View.INVISIBLE);
        return false;
    }

}
