/*
 * Dismisses the dialog it is attached to on any button press, whichever button index arrives in
 * which.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final AvatarPickClickListener owner;

    DialogDismissListener(AvatarPickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
