/*
 * Registered by CarpoolManager under DownReadyCarpoolConfirm, it runs on the connection's response
 * path. It edits the shared itemsByName entries in place and rebuilds the carItems snapshot before
 * re-sorting through refreshCarList. The success reply goes out only after all local updates have
 * finished.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles DownReadyCarpoolConfirm. It sets the named car to carpool state 2 and marks every car
 * whose user name differs from CarUserName offline with GPS state 4. It then records confirmedCarUser
 * and acks with the received Seq.
 */
class ReadyCarpoolConfirmHandler implements ResponseListener {
	CarpoolManager owner;
	
	ReadyCarpoolConfirmHandler(CarpoolManager manager) {
		this.owner = manager;
	}
	
	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject confirm = jsonObject.getJSONObject("DownReadyCarpoolConfirm");
			
			int seq = confirm.getInt("Seq");
			String carUserName = confirm.getString("CarUserName");

			CarItem item = owner.itemsByName.get(carUserName);
			item.setCarpoolState(2);
			// The snapshot is rebuilt before the loop so that every known car is visited, not an
			// older filtered or sorted list.
			owner.carItems = new ArrayList<CarItem>(owner.itemsByName.values());

			for (int i = 0; i < owner.carItems.size(); i++) {
				CarItem carItem = owner.carItems.get(i);
				if (!carItem.getUserName().equals(carUserName)) {
					carItem.setOnlineState(0);
					carItem.setGpsState(4);
				}
			}
			owner.refreshCarList();
			// Whether the message is queued or shown at once depends on the manager's mode, as in
			// addMessage.
			owner.addMessage(item.getUserNick()+"\u5df2\u786e\u8ba4\u642d\u8f7d",owner.mode);
			owner.confirmedCarUser = carUserName;
			
			// Builds {"ReadyCarpoolConfirmAck":{"Seq":seq,"AckCode":"1","AckDesc":...}}. A
			// JSONException anywhere above means no reply is sent.
			JSONObject ack = new JSONObject();
			JSONObject ackBody = new JSONObject();
			
			ack.put("Seq", seq);
			ack.put("AckCode", "1");
			ack.put("AckDesc","\u53d1\u9001\u6210\u529f");
			ackBody.put("ReadyCarpoolConfirmAck", ack);
			String msg = ackBody.toString();
			ConnectionManager.getInstance().send(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
