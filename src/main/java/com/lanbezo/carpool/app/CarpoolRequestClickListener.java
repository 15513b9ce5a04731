/*
 * Decides what a tap on the carpool request button does by checking, in order, the off-period
 * mode, whether a route is set, whether a request is already active, the GPS fix, and the distance
 * to the stored point. Only when every check passes does it show a progress dialog in
 * activity.progressDialog and call upReadyCarpool.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.view.View;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.GeoUtils;

class CarpoolRequestClickListener implements android.view.View.OnClickListener {
    final MainMapActivity activity;

    CarpoolRequestClickListener(MainMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {     	
    	// Mode 3 is tested before mode is overwritten from the user's status below, so the
    	// off-period message wins over every other check.
    	if (activity.mode == 3) {
	    	MainMapActivity.messageText = ("非拼车时段，拼车请求功能无法使用！");
         	activity.showDialog(MainMapActivity.MESSAGE_DIALOG);    	//  非拼车时段提示   
         	
    	} else {
		    PlaceInfo user = ((GolApp) activity.getApplication()).getUserInfo();
		    // mode takes the user's status and is forced to 8 when latitude or longitude is 0, which
		    // means no route is set.
		    activity.mode = user.getStatus();
		    if(user.getLatitude() == 0 || user.getLongitude() == 0)	// 没有设置路线
		    	activity.mode = 8;
		    
		    if(activity.mode == 8){
		    	MainMapActivity.messageText = ("您还没有设置路线，不能发送拼车请求。");
		    	activity.showDialog(MainMapActivity.MESSAGE_DIALOG);
		    	
		    }else if (MainMapActivity.active) {
		    	activity.showToast(activity.getString(R.string.success_pickup));	//  已经拼车
		    	
		    }else if( !MainMapActivity.isGpsFixed()) {
				// Without a GPS fix the request is not sent; SEND_REQUEST_DIALOG is shown instead.
				activity.showDialog(MainMapActivity.SEND_REQUEST_DIALOG);
			
			}else {	//  百度SDK GPS已经定位
				GeoPoint mloc =  MainMapActivity.getCurrentLocation();		// 百度坐标
				// Compares the Baidu location in E6 units with the static
				// MainMapActivity.longitude and latitude; under 30 sends at once, otherwise
				// ALERT_DIALOG is shown, and ConfirmPositionListener repeats this same send.
				int distance = GeoUtils.distance(mloc.getLongitudeE6(),mloc.getLatitudeE6(),MainMapActivity.longitude,MainMapActivity.latitude);
				if(distance < 30){
					activity.progressDialog = ProgressDialog.show(activity, "",
							activity.getString(R.string.CarpoolRequesting), true);					
					activity.upReadyCarpool(MainMapActivity.userName);
					
				}else{
					activity.showDialog(MainMapActivity.ALERT_DIALOG);
				}
			}
        }
    }
}
