/*
 * Handles OK on MainMapActivity's message dialog. It closes and removes the dialog and ends the
 * process if CarpoolManager is offline. For the low-balance message it opens AccountActivity with
 * the user name and type held in MainMapActivity's static fields.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;

class MessageDialogOkListener implements android.content.DialogInterface.OnClickListener {

    final MainMapActivity activity;

    MessageDialogOkListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    	// removeDialog drops the managed dialog, so the next showDialog builds it again with the
    	// current text.
    	activity.removeDialog(MainMapActivity.MESSAGE_DIALOG);
        // When offline, notifications are cancelled and the process exits at once, so nothing
        // below runs.
        if(CarpoolManager.getInstance().isOffline()){	// 离线关闭时 
        	CarpoolManager.getInstance().cancelNotifications();
        	System.exit(0);
        }
        if(MainMapActivity.messageText == "您的余额不足，功能无法正常使用，请及时充值。"){	
        	Intent intent = new Intent(activity, AccountActivity.class);
    	  	intent.putExtra("USER_NAME", MainMapActivity.userName);
    	  	intent.putExtra("USER_TYPE", MainMapActivity.userType);
    	  	activity.startActivity(intent);
        }
    }
}
