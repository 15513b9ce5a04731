/*
 * Handles DownBoundUserStatus batches. Each entry names a known user and a status code: 1 and 2
 * set the user online or offline, 3 sets waiting, 4 sets free seats and 5 sets carpooled. Entries
 * update the shared CarItem and usually post a message through addMessage. After the loop the car
 * snapshot is rebuilt and re-sorted, the refresh ticker is started in mode 0, and the Seq is
 * echoed back. A JSON error anywhere shows a toast, and no reply is sent.
 */
package com.lanbezo.carpool.app.dispatch;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.R;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserStatusHandler implements ResponseListener {
	CarpoolManager owner;

	UserStatusHandler(CarpoolManager manager) {
		owner = manager;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			int seq = jsonObject.getJSONObject("DownBoundUserStatus").getInt(
					"Seq");

			// Mode 0 reads the "Users" list and mode 1 the "Cars" list; any other mode leaves
			// listKey empty.
			String listKey = "";
			GeoPoint myLocation =LocationReporter.getInstance(owner.appContext).getCurrentLocation();
			if (owner.mode == 0)
			{
				listKey = "Users";
			} else if (owner.mode == 1)
			{
				listKey = "Cars";
			}

			JSONArray drivers = jsonObject.getJSONObject(
					"DownBoundUserStatus").optJSONArray(listKey);

			// A missing list counts as empty, so the reply is still sent.
			if (null == drivers) {
				drivers = new JSONArray();
			}

			for (int i = 0; i < drivers.length(); i++) {
				JSONObject driver = drivers.getJSONObject(i);
				// A missing UserName gives null, which matches no entry, so the entry is skipped.
				String userName = driver.optString("UserName",null);
				int status = driver.optInt("Status");
				CarItem item = owner.itemsByName.get(userName);
				if (item != null) {
					if (status == 1) //user online
					{
						item.setOnlineState(1);
						item.setGpsState(1);
						// Puts back the same object, so the map entry itself does not change.
						owner.itemsByName.put(userName, item);

						if (owner.mode == 0) {
							// In mode 0, a status-3 item reported online is forced back to offline
							// with GPS state 4, and no message is queued.
							if (item.getStatus() != 3) {
								String message = item.getUserNick()
									+ "\u5df2\u4e0a\u7ebf" + "#*";
								owner.addMessage(message,owner.mode);
							} else {
								item.setOnlineState(0);
								item.setGpsState(4);
								owner.itemsByName.put(userName, item);
							}
						} else {
							String message = item.getUserNick()
									+ "\u5df2\u4e0a\u7ebf";
							owner.addMessage(message,owner.mode);
						}
						
					}else if(status==2)
					{
						item.setOnlineState(0);
						item.setGpsState(4);
						owner.itemsByName.put(userName, item);
						if (owner.mode == 0) 
						{
							if (item.getStatus() != 3) 
							{
								String message = item.getUserNick()
								+ "\u5df2\u4e0b\u7ebf" + "#*";
								owner.addMessage(message,owner.mode);
							}
						}else {
							String message = item.getUserNick()
							+ "\u5df2\u4e0b\u7ebf";
							owner.addMessage(message,owner.mode);
						}	
					}
					else if(status==3) //waiting
					{
						   item.setCarpoolState(2);
					       int lon = driver.optInt("Lon",-1);
					       int lat = driver.optInt("Lat",-1);
					       int gpsState = driver.optInt("GpsState",0);
					       // Example: a GpsState of 1 gives GPS state 2, while 0 or a missing
					       // value gives 1.
					       if(gpsState==1) //gps available
					    	   item.setGpsState(2);
					       else
					    	   item.setGpsState(1);
					       
					       String waitState = "\u7b49\u5f85\u62fc\u8f66";
					       item.setStatusText(waitState); 
					       
					       // The distance is updated only when both coordinates and the own
					       // location are known; otherwise the previous distance stays.
					       if((myLocation!=null)&&(lon != -1)&&(lat != -1))
					       {
					    	   int dist = GeoUtils.distance(lon,lat,myLocation.getLongitudeE6(), myLocation.getLatitudeE6());
					    	   item.setDistance(dist);
				   	       }

					       owner.itemsByName.put(userName, item);	

					       String message = "";
					       if (owner.mode == 0)
					       {
					    	   // In mode 0 the text after "#" is handed to voicePlayer.play when
					    	   // the message is drained.
					    	   message = "#\u7b49\u5f85\u62fc\u8f66";
					       }

					       owner.addMessage(item.getUserNick()+"\u7b49\u5f85\u62fc\u8f66"+message,owner.mode);
					}
					else if(status==4) //free seats info
					{
						  // Only the seat count changes; no message is posted.
						  int freeSeats = driver.optInt("FreeSeats");
					      item.setFreeSeats(freeSeats);
					      owner.itemsByName.put(userName, item);		
					}
					else if(status==5)
					{
							item.setOnlineState(0); 
						    item.setGpsState(4); 
						    item.setCarpoolState(3);
							owner.itemsByName.put(userName, item);
							
							String message="";							
							// Mode 0 gets the ringtone suffix; mode 1 shows the message plainly.
							if (owner.mode==0)
									message="#*";
							
							owner.addMessage(item.getUserNick()+"\u5df2\u62fc\u8f66"+message,owner.mode);
													
					}
				}
			}
			
			owner.carItems = new ArrayList<CarItem>(owner.itemsByName.values());
			owner.refreshCarList();
			// Starts the ticker that drives draining of the messages queued above; it does nothing
			// if the ticker is already running.
			if(owner.mode==0)
				owner.startTimer();
			
			// The reply is {"DownBoundUserStatusAck":{"Seq":seq,"AckCode":"1","AckDesc":...}}.
			JSONObject json = new JSONObject();

			JSONObject ack = new JSONObject();

			json.put("Seq", seq);
			json.put("AckCode", "1");
			json.put("AckDesc","\u53d1\u9001\u6210\u529f");
			ack.put("DownBoundUserStatusAck", json);

			String ackMsg = ack.toString();
			ConnectionManager.getInstance().send(ackMsg);
		} catch (JSONException e) {
			// The parser's message is shown with a localized network-data error text.
			owner.showToast(e.getLocalizedMessage()
					+ owner.getStringById(R.string.net_data_error));
		}
	}

}
