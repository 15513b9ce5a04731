/*
 * Closes the popup window it was built with when its view is clicked. The window reference is
 * fixed at construction.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.PopupWindow;

class MoreTaxiPopupDismissListener implements View.OnClickListener {

    private final PopupWindow window;
    final MoreTaxiActivity activity;

    MoreTaxiPopupDismissListener(MoreTaxiActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
