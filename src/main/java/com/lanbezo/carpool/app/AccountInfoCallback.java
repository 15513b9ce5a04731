/*
 * Handles the server's reply to an account info request for AccountActivity. It closes the
 * progress dialog first, then takes one of two paths. If there is no reply, it reports a
 * connection failure and sets the info view up for a retry tap. Otherwise it parses the reply and
 * copies the user and car fields into the activity before asking it to redraw.
 */
package com.lanbezo.carpool.app;

import android.graphics.Color;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handler object that listens for account info query.
 * 
 */
class AccountInfoCallback implements ReplyListener {
	final AccountActivity activity;
	AccountInfoCallback(AccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReply(String r) {
        // The dialog is closed before any check, so it goes away on every path, including a null
        // reply and a parse error.
        activity.progressDialog.cancel();
        if (r == null){
            activity.showMessage(activity.getString(R.string.connection_failed));
            activity.infoView.setText("");
            activity.infoView.setTextColor(Color.parseColor(""));
            activity.infoView.setOnClickListener(new PostListRetryClickListener(this));
        }else{
        	JSONObject infoObj = null;
            try {
                JSONObject resp = new JSONObject(r);
                infoObj = resp.getJSONObject("UserInfoAck");
                String isComput = infoObj.getString("");
                String sm = infoObj.getString("");
                // Only a flag equal to "1", ignoring case, counts as success; any other value
                // shows the server's message text and leaves the activity's fields unchanged.
                if (isComput.equalsIgnoreCase("1")) {
                	// The optString and optInt reads fall back to defaults when a key is absent,
                	// so a missing optional field never aborts the update.
                	activity.balance=infoObj.optString("");
            		activity.avatarUrl=infoObj.optString("");
                    activity.displayName=infoObj.optString("UserNick");
                    activity.status=infoObj.optString("ischeck");
                    activity.driveAge=infoObj.optInt("driveage");
                    activity.carNumber=infoObj.optString("carnumber");
                    activity.carBrand=infoObj.optString("brand");
                    activity.carModel=infoObj.optString("model");
                    activity.carColor=infoObj.optString("color");
                    activity.seatNo=infoObj.optInt("seat");
                    
                    activity.refreshView();
                }else{
                    activity.showMessage(sm);
                }
            } catch (JSONException e) {
                // Only the parse, the UserInfoAck lookup or the two required getString reads can
                // throw here, and all of them run before any activity field is assigned.
                activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.json_parse_error));
            }
        }
	}
}
