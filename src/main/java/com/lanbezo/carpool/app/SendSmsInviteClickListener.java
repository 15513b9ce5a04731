package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SendSmsInviteClickListener implements android.content.DialogInterface.OnClickListener {

    final UpReadyCarpoolResponseHandler activity;

    SendSmsInviteClickListener(UpReadyCarpoolResponseHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// getRoute supplies the phone number for both the smsto URI and the message body. Here
    	// activity is the reply handler, so the screen is reached through activity.activity.
    	String phone = activity.activity.currentSelected.getPhoneNumber();
    	String sms_body = "您好，我是你的爱拼拼车好友"+activity.activity.currentSelected.getUserNick()
				+"，"+phone+"，我现在准备登车，请打开爱拼手机端，方面我们彼此看到对方实时位置。";
    	Uri uri = Uri.parse("smsto:"+phone);
    	Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    	it.putExtra("sms_body", sms_body);
    	activity.activity.startActivity(it);
                    
    }
}
