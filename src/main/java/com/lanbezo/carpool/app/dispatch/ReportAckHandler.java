/*
 * Turns replies to a location upload into toasts through the LocationReporter. A null reply is
 * treated as a timeout. An "UpGpsDataAck" whose AckCode is not "1" shows the failure text with
 * AckDesc, and unparsable JSON shows the parser message. A success code shows nothing.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.R;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class ReportAckHandler implements ReplyListener {
	final LocationReporter owner;
	
	ReportAckHandler(LocationReporter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReply(String replyData) {
		if (replyData == null) {
			this.owner.showToast(this.owner.getString(R.string.upload_ack_timeout));
		} else {
			JSONObject objectReply;
			try {
				objectReply = new JSONObject(replyData);
	        	String code = objectReply.getJSONObject("UpGpsDataAck").getString("AckCode");
	        	String desc = objectReply.getJSONObject("UpGpsDataAck").getString("AckDesc");

	            if (!code.equalsIgnoreCase("1")) {
	            	this.owner.showToast(this.owner.getString(R.string.upload_ack_failed) + desc);
	            }
			} catch (JSONException e) {
				this.owner.showToast(e.getLocalizedMessage() + this.owner.getString(R.string.upload_ack_invalid));
			}
		}
	}
}
