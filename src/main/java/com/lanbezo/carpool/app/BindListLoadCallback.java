/*
 * Parses one page of the GetBindUserAck reply into CRoadBean entries on BindListActivity. Page 1
 * reads the current road id, shows or hides the noRoad notice and starts a new friends list; later
 * pages append to it. After parsing, the fixed-friend count is rebuilt over the whole list and the
 * adapter is told to redraw. The progress dialog is cancelled on every path.
 */
package com.lanbezo.carpool.app;

import android.view.View;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.util.AppUtils;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BindListLoadCallback implements ReplyListener {
	final BindListActivity activity;
	
	BindListLoadCallback(final BindListActivity activity) {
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
				JSONObject ackObject = rootObject.getJSONObject("GetBindUserAck");

				String ackCode = ackObject.getString("AckCode");
				String ackDesc = ackObject.getString("AckDesc");
				if(ackCode!=null && ackCode.equals("1")){
					JSONArray lo = ackObject.getJSONArray("Users");
					// Only the first page resets state. When curroadid is missing or 0, the notice
					// asks the user to set a route first; when no users come back, it says no one
					// shares the route yet.
					if(activity.curPage == 1){
						activity.curRoadId = ackObject.optInt("curroadid",0);
						if(activity.curRoadId == 0){
							TextView no = (TextView) activity.findViewById(R.id.noRoad);
							no.setText("请先设置路线，才能加拼车好友！");
							no.setVisibility(View.VISIBLE);
						}else if(lo.length() == 0){
							TextView no = (TextView) activity.findViewById(R.id.noRoad);
							no.setText("该路线暂无同路的人！请耐心等待！");
							no.setVisibility(View.VISIBLE);
						}else{
							TextView no = (TextView) activity.findViewById(R.id.noRoad);
							no.setVisibility(View.GONE);
						}
						activity.friends = new ArrayList<CRoadBean>();
					}
					// Holds the size of this page only, which BindListRefreshListener compares
					// with pageSize to decide whether more pages exist.
					activity.totalCount = lo.length();
					for (int i = 0; i < lo.length(); i++) {
						JSONObject notApplyBind = lo.getJSONObject(i);
						CRoadBean bean = new CRoadBean();
						bean.setDirection(activity.roadType);
						// Each entry gets the activity's road type and the opposite user type: 0
						// maps to 1, and any other value maps to 0.
						bean.setUserType(activity.userType == 0 ? 1 : 0);

						bean.setRoadId(notApplyBind.optInt("roadid",0));					
						// A missing week, begintime, endtime, marks, nick, phone, imageurl or
						// bindtype throws, so the rest of the page is skipped and a parse failure
						// is shown.
						bean.setWeek(notApplyBind.getString("week"));
						bean.setBeginTime(notApplyBind.getString("begintime"));
						bean.setEndTime(notApplyBind.getString("endtime"));
						bean.setMarks(notApplyBind.getString("marks"));
						bean.setSeat(notApplyBind.optInt("seat",0));
						bean.setCarNumber(notApplyBind.optString("carnumber", ""));					
						bean.setModel(notApplyBind.optString("model", ""));
						bean.setColor(notApplyBind.optString("color", ""));
						bean.setPinFee(notApplyBind.optString("pinfee", ""));

						bean.setNick(notApplyBind.getString("nick"));
						bean.setPhone(notApplyBind.getString("phone"));

						bean.setImageUrl(notApplyBind.getString("imageurl"));
						bean.setBindType(notApplyBind.getString("bindtype"));
						// When these keys are missing they default to "0" and "4". A long status of
						// "9" is what the fixed-friend count below looks for.
						bean.setLongStatus(notApplyBind.optString("longStatue", "0"));
						bean.setCtfStatus(notApplyBind.optString("ctfStatue", "4"));

						// For entries whose userid is 2, the phone is replaced. It becomes
						// AppUtils.extractDigits of note, or a text saying the user keeps it
						// private when note is empty.
						if(notApplyBind.optInt("userid", 0) ==2){
							String more = notApplyBind.optString("note", "");
							if(more.equals("")) {
								more = "用户保密";
							}else {
								more = AppUtils.extractDigits(more);
							}
							bean.setPhone(more);						
						}

						activity.friends.add(bean);
					}
					
					// recount fixed friends over the whole accumulated list
					activity.longCount = 0;
					for (int i = 0; i < activity.friends.size(); i++) {
						CRoadBean bean = (CRoadBean) activity.friends.get(i);
						if(bean.getLongStatus() !=null && bean.getLongStatus().equals("9")){
							activity.longCount++;
						}
					}

					// The adapter reads activity.friends directly, so it is notified once the list
					// is complete; the list is then rebound to the pull-down view.
					activity.adapter.notifyDataSetChanged();
					activity.pullDownView.bindAdapter(activity.pullDownView);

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
