/*
 * Handles LoginOutTaxi pushes by removing the named user from the manager's taxi map and pushing a
 * re-sorted taxi list to listeners. Unknown names change nothing, no reply is sent, and malformed
 * JSON is only logged.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class LoginOutTaxiHandler implements ResponseListener {
	CarpoolManager owner;
	
	LoginOutTaxiHandler(CarpoolManager manager) {
		this.owner = manager;
	}
	@Override
	public void onResponse(String response) {

		try {
			JSONObject obj = new JSONObject(response);
			// getJSONObject and getString throw when a field is missing, so such a message is only
			// logged by the catch below.
			JSONObject loginOutTaxi = obj.getJSONObject("LoginOutTaxi");
			

			int seq = loginOutTaxi.getInt("Seq");
			String userName = loginOutTaxi.getString("UserName");
			
			CarItem carItem = owner.taxiItems.get(userName);
			if(carItem!=null)
			{
				owner.taxiItems.remove(userName); //从出租车列表中移去离线用户
						
				owner.refreshTaxiList();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
