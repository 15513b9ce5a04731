package com.lanbezo.carpool.app;

import android.content.Intent;

import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles乘客登录 (手机端请求到后台登录的响应).
 */
class LoginResponseHandler implements ReplyListener {
    /**
     * Reply listener for a passenger login. A null reply means no answer came back.
     */
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply(final String reply) {
        // Clear the wait indicator.
        activity.progressDialog.cancel();
        // With no reply, only the failure message is shown and the connection is left as it is.
        if (reply == null) {
        	activity.showMessage(activity.getString(R.string.login_failure) );
        } else {
        	try {
    			// Fields come from the nested "LoginAck" object. A missing AckCode or AckDesc
    			// throws into the catch, while the opt reads fall back to 0 or "".
    			JSONObject jo = (new JSONObject(reply)).getJSONObject("LoginAck");    			
    			String AckCode = jo.getString("AckCode"); 
    			String AckDesc = jo.getString("AckDesc");
            	// longitude and latitude are overwritten before AckCode is checked, so a
            	// rejected login changes them too.
            	activity.longitude = jo.optInt("Lon");
            	activity.latitude = jo.optInt("Lat");
            	final int status = jo.optInt("Status");	
            	final String picUrl = jo.optString("PicUrl");
            	if (AckCode.equalsIgnoreCase("1")) {    // success
            		// The token defaults to "1" when the reply has no "isedit" field.
            		String token = jo.optString("isedit", "1");            		
            		GolApp app = (GolApp) activity.getApplication();
        			app.setToken(token);
        			// Credentials are saved and this screen finished before the map starts, so
        			// back does not return to login.
        			// The first login on this device shows the guide, whose last page opens the map.
        			boolean firstLogin = !activity.getSharedPreferences("login", 0).contains("user");
        			activity.saveCredentials();  // login succeeds
        			activity.finish();
        				
        			PlaceInfo user = new PlaceInfo();
        			user.setName(activity.userName);
        			user.setUserType(activity.userType);
        			user.setLatitude(activity.latitude);
        			user.setLongitude(activity.longitude);      			
        			user.setStatus(status);
        			user.setPicUrl(picUrl);        			
        			user.setRoadType(jo.optString("road_type"));
        			// NewStatus defaults to 1 when absent, unlike the other numeric fields, which
        			// default to 0.
        			user.setNewStatus(jo.optInt("NewStatus", 1));
        			app.setUser(user);
        			
        			Intent intent = new Intent(activity, firstLogin ? IntroFirstActivity.class : MainMapActivity.class);
        			activity.startActivity(intent);
        			
    			} else {
    				// On rejection the connection is dropped, so the next attempt has to
    				// reconnect.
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
