/*
 * Applies the answer to a DealBindAck request to the bean shown by BindxxActivity. On AckCode "1",
 * the bind type and long status change according to the activity's dealStatus and the view is
 * refreshed. Otherwise the reply's description or an error is shown.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class BindxxDealCallback implements ReplyListener {
	final BindxxActivity activity;
	
	BindxxDealCallback(final BindxxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReply(String result) {
		if(result == null){
			activity.progressDialog.cancel();
			activity.showMessage(activity.getString(R.string.net_failure_desc));
		}else{
			try {   
				JSONObject rootObject = new JSONObject(result);
				JSONObject ackObject = rootObject.getJSONObject("DealBindAck");

				String ackCode = ackObject.getString("AckCode");
				String ackDesc = ackObject.getString("AckDesc");
				if(ackCode!=null && ackCode.equals("1")){
					// Status 1 or 2 becomes the bind type, for example 2 gives "2", and long status is
					// reset to "1".
					if(activity.dealStatus == 1 || activity.dealStatus == 2){
						activity.roadBean.setBindType(activity.dealStatus+"");
						activity.roadBean.setLongStatus("1");
					}else if(activity.dealStatus ==8){
						activity.roadBean.setBindType("1");
						activity.roadBean.setLongStatus("1");
					}else if(activity.dealStatus ==9){
						//固定好友
						activity.roadBean.setLongStatus(activity.dealStatus+"");
					}

					// The bean is changed in place before refreshView, so the screen shows the new
					// state.
					activity.refreshView();
				}else{
					activity.showMessage(ackDesc);
				}
				activity.progressDialog.cancel();

			} catch (JSONException e) {
				activity.progressDialog.cancel();
				activity.showMessage(e.getLocalizedMessage()+activity.getString(R.string.data_parse_failure_desc));
			}
		}
	}
}
