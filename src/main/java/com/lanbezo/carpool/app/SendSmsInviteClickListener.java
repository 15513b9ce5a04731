/*
 * Positive button of the offline-owner prompt: it builds an SMS invite naming the selected user
 * and opens a messaging app through ACTION_SENDTO, which leaves the user to send it.
 */
package com.lanbezo.carpool.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SendSmsInviteClickListener implements android.content.DialogInterface.OnClickListener {

    final UpReadyCarpoolResponseHandler handler;

    SendSmsInviteClickListener(UpReadyCarpoolResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	// The phone number serves both the smsto URI and the message body.
    	String phone = handler.activity.currentSelected.getPhoneNumber();
    	String smsBody = "您好，我是你的爱拼拼车好友"+handler.activity.currentSelected.getUserNick()
				+"，"+phone+"，我现在准备登车，请打开爱拼手机端，方面我们彼此看到对方实时位置。";
    	// The smsto URI fills in the recipient, and the body travels in the sms_body extra as the
    	// draft text.
    	Uri uri = Uri.parse("smsto:"+phone);
    	Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    	it.putExtra("sms_body", smsBody);
    	handler.activity.startActivity(it);
                    
    }
}
