/*
 * Handles a "DownUserGps" push that answers a location request, after saving the responding user
 * against owner.selectedCarUser. Flag 0 reports a refusal. Flag 1 drops a marker at the returned
 * coordinates and reports the reply. Each of these two outcomes appears three ways: in the
 * MainMapActivity message dialog, as a notification and as a map message. Any other flag value
 * only saves the message.
 */
package com.lanbezo.carpool.app.dispatch;

import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.util.AppUtils;
import com.lanbezo.carpool.util.connection.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class DownUserGpsHandler implements ResponseListener {

	final CarpoolManager owner;
	
	DownUserGpsHandler(CarpoolManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String data) {
		try {
			JSONObject json = new JSONObject(data);

			JSONObject downGps = json.getJSONObject("DownUserGps");

			int seq = downGps.getInt("Seq");
			int type = downGps.getInt("flag");
			String passName = downGps.getString("ToUserName");
			String passNick = downGps.getString("ToUserNick");

			AppUtils.saveMessage(owner.appContext, owner.selectedCarUser,
				passName, (passName + passNick));

			if (type == 0) {// 拒绝
				String text = passNick + "(" + passName + ")" + "拒绝您查看他的位置";
				MainMapActivity.messageText = text;
				MainMapActivity.instance.showDialog(MainMapActivity.MESSAGE_DIALOG);
				owner.showNotification(text);
				owner.showOnMap(text);
			} else if (type == 1) {
				// Lon and Lat are read as integers and passed to showPointMarker latitude first.
				int longitude = downGps.getInt("Lon");
				int latitude = downGps.getInt("Lat");
				MainMapActivity
						.showPointMarker(latitude, longitude,
								passName + passNick);
				String text = passNick + "(" + passName + ")" + "已回复他的位置";
				MainMapActivity.messageText = text;
				MainMapActivity.instance.showDialog(MainMapActivity.MESSAGE_DIALOG);
				owner.showNotification(text);
				owner.showOnMap(text);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

}
