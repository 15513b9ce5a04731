/*
 * Shows a dialog on click that offers two avatar sources, picking from the album or taking a
 * photo. AvatarSourceChoiceListener handles the chosen item and AvatarPickCancelListener handles
 * the cancel button.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.view.View;

class AvatarPickClickListener implements View.OnClickListener {

	AccountActivity activity;

	AvatarPickClickListener(AccountActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View arg0) {
        final String[] items = new String[] { "相册选择", "拍照上传" };
        new AlertDialog.Builder(activity.context).setTitle("选择")
        .setItems(items, new AvatarSourceChoiceListener(this))
        .setNegativeButton("取消", new AvatarPickCancelListener(this)).show();
    }
}
