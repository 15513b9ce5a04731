/*
 * Handles the server reply to a balance check for AccountActivity. A null reply counts as a
 * network failure. Otherwise the CheckJlAck object is parsed, and when its AckCode is "1" the
 * balance and status are stored on the activity and the view is refreshed.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class AccountBalanceCallback implements ReplyListener {
	final AccountActivity activity;
	
	AccountBalanceCallback(final AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(String result) {
		if(result == null){
			activity.progressDialog.cancel();
			activity.showMessage(activity.getString(R.string.net_failure_desc));
		}else{
			try {   
				JSONObject rootObject = new JSONObject(result);
				JSONObject ackObject = rootObject.getJSONObject("CheckJlAck");

				String ackCode = ackObject.getString("AckCode");
				String ackDesc = ackObject.getString("AckDesc");
				if(ackCode.equalsIgnoreCase("1")){
					// A missing banlance key yields 0. The string conversion of the boxed Double
					// turns it into "0.0".
					Double b = ackObject.optDouble("banlance",0);
					activity.balance = b+"";
					activity.status = "1";
					
					activity.showMessage(activity.getString(R.string.ckalance_success_desc));
					activity.refreshView();
				}else{
					activity.showMessage(ackDesc);
				}
			} catch (JSONException e) {
				activity.showMessage(e.getLocalizedMessage()+activity.getString(R.string.data_parse_failure_desc));
			}
			// Cancelled after both success and parse failure, so the dialog closes on every
			// non-null reply.
			activity.progressDialog.cancel();  
		}
	}
}
