/*
 * Handles a "DownGetInReqConfirm" push from the server. It sets the named car's status text, adds
 * a message through the CarpoolManager and starts its timer, then rebuilds and refreshes the car
 * list. Finally it sends a "DownGetInReqConfirmAck" that echoes the same Seq. If the JSON cannot
 * be parsed, the stack trace is printed and no acknowledgement is sent.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DownGetInReqConfirmHandler implements ResponseListener {

	final CarpoolManager owner;
	
	DownGetInReqConfirmHandler(CarpoolManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String data) {
		try {
			JSONObject json = new JSONObject(data);

			JSONObject downGetInReqConfirm = json
					.getJSONObject("DownGetInReqConfirm");

			int seq = downGetInReqConfirm.getInt("Seq");
			String carUser = downGetInReqConfirm.getString("UserName");

			CarItem car = owner.itemsByName.get(carUser);
			car.setStatusText("等待确认");
			String remark = "";
			// Only mode 0 adds the "#"-prefixed suffix to the message.
			if (owner.mode == 0) {
				remark = "#" + "已上车确认";
			}
			owner.addMessage(car.getUserNick() + "已上车确认" + remark,
							 owner.mode);

			owner.startTimer();
			// carItems is rebuilt from the values of itemsByName before refreshCarList runs, so
			// the refresh sees the changed status.
			owner.carItems = new ArrayList<CarItem>(owner.itemsByName.values());
			owner.refreshCarList();

			// 封装json
			JSONObject jsondata = new JSONObject();
			JSONObject getInReqConfirmAck = new JSONObject();

			jsondata.put("Seq", seq);
			jsondata.put("AckCode", "1");
			jsondata.put("AckDesc", "发送成功");

			getInReqConfirmAck.put("DownGetInReqConfirmAck", jsondata);
			String newData = getInReqConfirmAck.toString();

			ConnectionManager.getInstance().send(newData);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
