/*
 * Taxi detail screen for two roles: userType 1 sends taxi requests and userType 2 confirms a
 * passenger's request. onCreate swaps the parcelled item for CarpoolManager's taxi entry and
 * renders text and buttons. It also registers a MoreTaxiLoadCallback for pushed updates and a
 * call-state listener. The confirm button chooses sendTaxiRequest or sendSureTaxi from its own
 * label. Each sender shows a progress dialog and sends JSON through ConnectionManager;
 * requestListener or sureListener then dismisses the dialog and relabels the button. onDestroy
 * removes the taxi listener and stops call-state listening.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbezo.carpool.app.dispatch.CarListCallback;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taxi detail screen. Taxi status is the request-state string: "0" not requested, "1" requested, "2"
 * confirmed, "-1" taken by someone else. userType 1 and 2 get different texts and button rules.
 */
public class MoreTaxiActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("用户详情");
		setContentView(R.layout.another_taxi_info);
        
        Intent intent=getIntent();
        
        // USER_NAME and USER_TYPE must be in the extras; userType selects the text and button
        // rules used below.
        userName = getIntent().getExtras().getString("USER_NAME");
        userType = getIntent().getExtras().getInt("USER_TYPE");
        
        this.carItem = intent.getParcelableExtra("CAR_ITEM");
        // Replaced by CarpoolManager's taxi entry for the same user so the screen shows the
        // latest state.
        carItem = CarpoolManager.getInstance().getTaxiItem(carItem.getUserName());
        infoText = (TextView) findViewById(R.id.another_car_info_text);
        updateInfoText();
        
        this.photoView = (ImageView) findViewById(R.id.another_car_info_photo);
        // 设置图片
	    ImageLoader.getInstance().loadImage(carItem.getPicUrl(),photoView,new ImageLoader.ImageGetter(){
	    	public void onImageLoad(Bitmap bitmap) {
	    		photoView.setImageBitmap(bitmap);
	    	}
	    });
        photoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示大图
		    	showPhotoPopup();
			}
		});
                
        confirmButton = (Button) findViewById(R.id.another_car_info_confirm_button);
        confirmButton.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		// The action is chosen by the button's current text. These strings must stay
        		// identical to the ones set in updateButtons and the reply listeners. A passenger
        		// without a destination only gets a message; a driver needs none.
        		if (userType == 2 || MainTaxiMapActivity.destinationOverlay != null) {
	        		if (v.getVisibility() == View.VISIBLE
	        				&& v.getId() == R.id.another_car_info_confirm_button
	        				&& ((Button)v).getText().equals("发送招车请求")) {
	        			// isAll is sent as "no" exactly as given, in the request's isAll field.
	        			sendTaxiRequest(carItem.getUserName(),"no");
	        		} else if (v.getVisibility() == View.VISIBLE
	        				&& v.getId() == R.id.another_car_info_confirm_button
	        				&& ((Button)v).getText().equals("确定搭载乘客请求")) {
	        			sendSureTaxi(carItem.getUserName());
	        		}
        		} else {
        			showMessage("您还没有选择下车点，不能发送的士请求。");
        		}
        	}
		});
        
        extraButton = (Button) findViewById(R.id.another_car_info_extra_button);
        extraButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
        TelephonyManager mgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        // Reopens this screen only when dialPhone has set callInProgress; other idle reports are
        // ignored.
        callListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                       if (state == TelephonyManager.CALL_STATE_IDLE) {
                               //电话挂断的动作
                    	   resumeAfterCall();
                       }
                }
        };
        mgr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        
        // Stops at the first user name match and refreshes from the pushed item.
        this.taxiListener = new MoreTaxiLoadCallback(this);
        CarpoolManager.getInstance().addTaxiListener(this.taxiListener, this);
        
        // Runs after the taxi listener is registered, so the first render uses the item resolved
        // above.
        updateButtons();
	}
	//显示照片的popwindow窗体
	ImageView photoView;
	/**
	 * Full-screen popup with the small photo's drawable, dismissed by a tap; the transparent
	 * background lets back and outside touches close the focusable popup.
	 */
	final void showPhotoPopup() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());  
		View menuView = inflater.inflate(R.layout.photo, null);
		final PopupWindow popupWindow = new PopupWindow(menuView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		ImageView view = (ImageView)menuView.findViewById(R.id.bigphoto); 
		view.setImageDrawable(photoView.getDrawable());
		
		menuView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();  
			}
		});
		
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation((View) findViewById(R.id.another_car_info_scr), Gravity.CENTER, 0, 0);	
	}
	
	// 填充车辆信息数据
	private TextView infoText;
	// 填充车辆信息数据
	final void updateInfoText() {
		// Rebuilds the text from carItem: nick, distance in metres, then the plate for userType 1
		// or the drop-off title for other types. A null title becomes "".
		String strCarInfoText = "";
        
		strCarInfoText += carItem.getUserNick() + "\n";
		strCarInfoText += "距离：" + carItem.getDistance() + "米\n";
		
        //司机车辆信息
        if (userType == 1) {
            strCarInfoText += "车牌：" + carItem.getCarNumber() + "\n";
        } else {
        	//下车点
        	strCarInfoText += "下车点：" + (carItem.getEndTitle() == null?"":carItem.getEndTitle()) + "\n";
        }
        
        // For request state "1", userType 2 shows "已发招车请求" while userType 1 shows "未搭载". A null
        // state leaves just "状态：", and userType 0 gets no status line.
        if (userType == 2) {
			String isAllWord = "状态：";
        	if (carItem.getRequestState() != null) {
				if (carItem.getRequestState().equals("0")) {
					isAllWord += "未发招车请求";
				} else if (carItem.getRequestState().equals("1")) {
					isAllWord += "已发招车请求";
				} else if (carItem.getRequestState().equals("2")) {
					isAllWord += "已确定搭载";
				} else if (carItem.getRequestState().equals("-1")) {
					isAllWord += "已被其他人搭载";
				}
			}
        	strCarInfoText += isAllWord + "\n";
		}
        
        if (userType == 1) {
        	String isAllWord = "状态：";
        	if (carItem.getRequestState() != null) {
				if (carItem.getRequestState().equals("0")) {
					isAllWord += "未搭载";
				} else if (carItem.getRequestState().equals("1")) {
					isAllWord += "未搭载";
				} else if (carItem.getRequestState().equals("2")) {
					isAllWord += "已确定搭载";
				} else if (carItem.getRequestState().equals("-1")) {
					isAllWord += "已搭载其他人";
				}
			}
        	strCarInfoText += isAllWord + "\n";
		}
		
		this.infoText.setText(strCarInfoText);
	}
	//设置button状态
	final void updateButtons() {
		// Unlike updateInfoText, this reads getRequestState() with no null check, so it must be
		// non-null for types 1 and 2.
		if (userType == 1) {
			// The default label is the one the click handler matches to call sendTaxiRequest. Only
			// state "0" keeps it and enables the button; "1", "2" and "-1" replace it with a
			// disabled label.
			confirmButton.setText("发送招车请求");
			confirmButton.setVisibility(View.VISIBLE);
			if (carItem.getRequestState().equals("2")) {
				confirmButton.setText("已确定搭载");
				confirmButton.setEnabled(false);
			} else if (carItem.getRequestState().equals("1")) {
				confirmButton.setText("已发招车请求");
				confirmButton.setEnabled(false);
			} else if (carItem.getRequestState().equals("-1")) {
				confirmButton.setText("已搭载其他人");
				confirmButton.setEnabled(false);
			} else if (carItem.getRequestState().equals("0")) {
				confirmButton.setEnabled(true);
			}
		}
        
		if (userType == 2) {
			// Only state "1" gets the label the click handler maps to sendSureTaxi, and only then
			// is the button enabled.
			confirmButton.setVisibility(View.VISIBLE);
			if (carItem.getRequestState().equals("1")) {
				confirmButton.setText("确定搭载乘客请求");
				confirmButton.setEnabled(true);
			} else {
				confirmButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Needs a chosen destination and refuses when any taxi in CarpoolManager's list already has
	 * state "2". Otherwise it shows a progress dialog and sends "RequestTaxi" with the first
	 * destination item's title and E6 coordinates; the reply goes to requestListener.
	 */
	final boolean sendTaxiRequest(String strCarName, String isAll) {
		if(MainTaxiMapActivity.destinationOverlay != null){
			
			ArrayList<CarItem> cars = CarpoolManager.getInstance().getTaxiList();
			for(int m = 0;m<cars.size();m++){//如果有人接应了这位乘客，则不可以再次发送招车请求
				CarItem item = cars.get(m);
				if(item.getRequestState() != null && item.getRequestState().equals("2")){
					showMessage("已经有的士回应您的请求，不能再次发送招车请求。");
					return false;
				}
			}
			
			
			// requestListener dismisses this dialog. Each return false above exits before it is
			// shown.
			this.progressDialog = ProgressDialog.show(this, "", "正在发送请求，请稍候…", true);
			
			JSONObject args = new JSONObject();
			JSONObject req = new JSONObject();
			
			String param = "";
			try {
				args.put("Seq", ConnectionManager.getInstance().getNextSeq());
				args.put("UserName", userName);
				args.put("CarUserName", strCarName);
				args.put("isAll", isAll);
				//下车点信息
				args.put("endtitle", MainTaxiMapActivity.destinationOverlay.getItem(0).getTitle());
				args.put("endlat", MainTaxiMapActivity.destinationOverlay.getItem(0).getPoint().getLatitudeE6());
				args.put("endlon", MainTaxiMapActivity.destinationOverlay.getItem(0).getPoint().getLongitudeE6());
				
				req.put("RequestTaxi", args);
				param = req.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//发送请求，状态设置
			ConnectionManager.getInstance().sendRequest(param, requestListener, "RequestTaxi");
			return true;
		} else {
			showMessage("您还没有选择下车点，不能发送的士请求。");
			return false;
		}
	}
	
	//发送确定的士请求
	final boolean sendSureTaxi(String strUserName) {
		ArrayList<CarItem> cars = CarpoolManager.getInstance().getTaxiList();
		for(int m = 0;m<cars.size();m++){//已经搭载了乘客，则不可以再次确定
			CarItem item = cars.get(m);
			if(item.getRequestState() != null && item.getRequestState().equals("2") ){
				showMessage("您已经有搭载的乘客了。");
				return false;
			}
		}
		
		this.progressDialog = ProgressDialog.show(this, "", "正在发送请求，请稍候…", true);
		
		JSONObject args = new JSONObject();
		JSONObject req = new JSONObject();

		String param = "";
		try {
			args.put("Seq", ConnectionManager.getInstance().getNextSeq());
			args.put("UserName", strUserName);
			args.put("CarUserName", userName);
			
			req.put("SureTaxi", args);
			param = req.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//发送请求，状态设置
		ConnectionManager.getInstance().sendRequest(param, sureListener, "SureTaxi");
		return true;
	}
	
	private String userName = null;
    // 车的信息
	CarItem carItem;
	int userType = 0;
	private CarListCallback taxiListener;
	
	// 额外操作按钮
	private Button extraButton;
	private Button confirmButton;

	
	// 拨打电话时保留业务活动状态
	private boolean callInProgress = false;
	private PhoneStateListener callListener;
	
	/**
	 * On ret 1 it sets the same disabled label that updateButtons gives state "1", so the screen
	 * matches until the next pushed update redraws it.
	 */
	private ReplyListener requestListener = new ReplyListener() {
		public void onReply(String reply) {
			JSONObject ret = toReply(reply);
			progressDialog.dismiss();
			if (1 == getReplyRet(ret)) {
				showMessage("招车请求已经成功发送。");
				confirmButton.setText("已发招车请求");
				confirmButton.setEnabled(false);
			} else {
				showMessage("这辆车已经载满。");
			}
		}
	};
	/**
	 * On ret 1 it shows the disabled label that userType 1 gets for state "2"; any other ret shows
	 * the full-car message.
	 */
	private ReplyListener sureListener = new ReplyListener() {
		public void onReply(String reply) {
			JSONObject ret = toReply(reply);
			progressDialog.dismiss();
			if (1 == getReplyRet(ret)) {
				showMessage("确定搭载。");
				confirmButton.setText("已确定搭载");
				confirmButton.setEnabled(false);
			} else {
				showMessage("这辆车已经载满。");
			}
		}
	};
	
	 // 当前活跃的转圈窗口
	protected ProgressDialog progressDialog;
		
	/**
	 * ACTION_CALL dials straight away; the flag lets the hang-up callback reopen this screen.
	 */
	final void dialPhone(String strPhone) {
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+strPhone)));
		callInProgress = true;
	}
	/**
	 * Clears the flag first, so repeated idle reports open only one screen.
	 */
	final void resumeAfterCall() {
		if (callInProgress) {
			callInProgress = false;
			Intent intent = new Intent(this, MoreTaxiActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removes the taxi listener and stops call-state updates, so neither callback reaches this
		// activity after it is gone.
		super.onDestroy();
		CarpoolManager.getInstance().removeTaxiListener(this.taxiListener);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
	}
}
