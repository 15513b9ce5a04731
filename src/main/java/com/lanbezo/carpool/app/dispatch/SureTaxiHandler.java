/*
 * Handles SureTaxiToCk: the named taxi gets state "2", the same value markTaxiConfirmed sets, and
 * the taxi list is re-sorted for listeners. Users not in taxiItems are ignored, and no reply is
 * sent.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class SureTaxiHandler implements ResponseListener {
	
	CarpoolManager owner;
	
	SureTaxiHandler (CarpoolManager manager) {
		this.owner = manager;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject sureTaxi = obj.getJSONObject("SureTaxiToCk");
			
			int seq = sureTaxi.getInt("Seq");
			String carUserName = sureTaxi.getString("CarUserName");
			
			CarItem item = owner.taxiItems.get(carUserName);
			if (item == null) {
				return;
			}
			item.setTaxiState("2");
			owner.refreshTaxiList();
			
			String message = item.getUserNick()+"\u5df2\u786e\u8ba4\u642d\u8f7d";
			// Posted straight as a system notification whatever the mode, so it never waits in
			// pendingMessages.
			owner.showNotification(message);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
