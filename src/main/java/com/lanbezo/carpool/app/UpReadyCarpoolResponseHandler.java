/*
 * Handles the reply to a carpool request. On AckCode "1" it sets the static MainMapActivity.active
 * flag, disables the carpool button and sets the app token to "0". When a car is selected, it also
 * shows status "4" and either a success message or an SMS reminder dialog.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the response of an UpReadyCarpool request.
 */
class UpReadyCarpoolResponseHandler implements ReplyListener {
    final MainMapActivity activity;

    UpReadyCarpoolResponseHandler(MainMapActivity activity) {
        this.activity = activity;
    }

    // 解析response
    @Override
    public void onReply(final String response) {    	
        // Cancelled first so the progress dialog closes on every path, including a null reply.
        activity.progressDialog.cancel();
        if (response == null) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            String ackCode = "", ackDesc = "";
            try {
                JSONObject jo = new JSONObject(response);
                ackCode = jo.getJSONObject("UpReadyCarpoolAck").getString("AckCode");
                ackDesc = jo.getJSONObject("UpReadyCarpoolAck").getString("AckDesc");
                if (ackCode.equalsIgnoreCase("1")) {    //成功
                	// active is static, and CarpoolRequestClickListener checks it, then only
                	// toasts success instead of sending a second request.
                	MainMapActivity.active = true;
                	activity.carpoolButton.setEnabled(false);
                	GolApp app = (GolApp) activity.getApplication();
        			app.setToken("0");  			
					
					// With no selected car, success shows nothing beyond the disabled button.
					if(activity.currentSelected != null ){
						MainMapActivity.showStatus("4");
						// Online 1 shows the success dialog. Any other value offers an SMS reminder
						// to the car owner.
						if(activity.currentSelected.getOnline() == 1){
							MainMapActivity.messageText = activity.getString(R.string.success_pickup);
                            activity.showDialog(MainMapActivity.MESSAGE_DIALOG);   
						}else{
							// Built on the static MainMapActivity.instance; setCancelable(false)
							// forces a choice between the two buttons, and both get this handler
							// so they can reach activity.currentSelected.
							new AlertDialog.Builder(MainMapActivity.instance)    	
							.setTitle("提示") 
							.setMessage("拼车请求已发送，请注意车主回应！现在车主未上线，你可以短信提醒上线") 
							.setCancelable(false)     
							.setPositiveButton("确定", new SendSmsInviteClickListener(this)) 
							.setNegativeButton("返回", new CarpoolInviteCancelListener(this)) 
							.create().show(); 
						}
						
					}
					
                } else {
                	// Failure text is the unsent string followed by the server's AckDesc.
                	MainMapActivity.messageText = activity.getString(R.string.unsent_pickup) + ackDesc;
                	activity.showDialog(MainMapActivity.MESSAGE_DIALOG);
                }
            } catch (JSONException e) {
                // A parse error toasts the exception message followed by the data error string.
                activity.showToast(e.getLocalizedMessage() + activity.getString(R.string.net_data_error));
            }
        }
    }
}
