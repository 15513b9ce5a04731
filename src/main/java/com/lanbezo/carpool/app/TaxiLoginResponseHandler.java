/*
 * Handles the driver login reply. On AckCode "1" it saves credentials, finishes the login screen,
 * stores a user with only name, type and picture URL on GolApp, and opens MainTaxiMapActivity. A
 * rejected or unparsable reply drops the connection and shows a message.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;

import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles司机登录 (手机端请求到后台登录的响应).
 */

class TaxiLoginResponseHandler implements ReplyListener {
    final LoginActivity activity;

    TaxiLoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(String s) {
        // Clear the wait indicator.
        activity.progressDialog.cancel();
        // Null means no reply came; the connection is left as is, unlike the two paths below,
        // which disconnect.
        if (s == null) {
        	activity.showMessage(activity.getString(R.string.login_failure) );
        } else {
        	try {
    			// The ack sits under LoginTaxiAck; getString throws when AckCode or AckDesc is
    			// missing, which sends that case to the unknown-error branch.
    			JSONObject jo = (new JSONObject(s)).getJSONObject("LoginTaxiAck");    			
    			String AckCode = jo.getString("AckCode");  
    			String AckDesc = jo.getString("AckDesc");
    			// Compared case-insensitively as the string "1"; a numeric 1 in the JSON also
    			// matches, because getString converts numbers to text.
    			if (AckCode.equalsIgnoreCase("1")) {    // success
    				activity.saveCredentials();  // login succeeds
    				// finish runs before startActivity so back from the taxi map skips login;
    				// unlike the passenger path, no location, status or token is stored.
    				activity.finish();
    				final String picUrl = jo.optString("PicUrl");
    				GolApp app = (GolApp) activity.getApplication();
            		PlaceInfo user = new PlaceInfo();
        			user.setName(activity.userName);
        			user.setUserType(activity.userType);
        			user.setPicUrl(picUrl);
        			app.setUser(user);
        			
        			Intent intent = new Intent(activity, MainTaxiMapActivity.class);
        			activity.startActivity(intent);
        			
    			} else {
    				ConnectionManager.getInstance().disconnect();
    				activity.showMessage(activity.getString(R.string.login_failure_reason) + AckDesc);
    			}                               			
    		} catch (JSONException e) {
    			ConnectionManager.getInstance().disconnect();
    			activity.showMessage(activity.getString(R.string.network_unknow_error));
    		} 	
        }
    }
}
