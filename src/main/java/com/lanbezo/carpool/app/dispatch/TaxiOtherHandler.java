/*
 * Handles TaxiOther: the named taxi gets state "-1", and the taxi list is re-sorted, so its place
 * follows CarRequestStateComparator. Unknown users are ignored, and bad JSON is only logged.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class TaxiOtherHandler implements ResponseListener {
	CarpoolManager owner;
	
	TaxiOtherHandler(CarpoolManager manager) {
		this.owner = manager;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject taxiOther = obj.getJSONObject("TaxiOther");

			int seq = taxiOther.getInt("Seq");
			String userName = taxiOther.getString("UserName");
			
			CarItem carItem = owner.taxiItems.get(userName);
			if (carItem == null) {
				return;
			}
			carItem.setTaxiState("-1");

			owner.refreshTaxiList();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
