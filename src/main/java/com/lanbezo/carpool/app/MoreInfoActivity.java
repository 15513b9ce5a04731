/*
 * Shows one carpool peer's details and lets the user confirm a ride, settle fees or phone the
 * peer. onCreate reads the user name and type from the intent and replaces the parcelled CarItem
 * with CarpoolManager's current entry. Only then does it fill the text and buttons, so the views
 * must already be bound when updateInfoText and updateButtons first run. A CarArriveListener
 * registered with CarpoolManager swaps in pushed items and redraws, and the buttons send JSON
 * requests through ConnectionManager. The replies come back in confirmListener or readyListener,
 * which change the static CarpoolState and CarpoolManager state; onDestroy unregisters the car and
 * call-state listeners.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.app.dispatch.CarArriveListener;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreInfoActivity extends BaseActivity {
	// 当前活跃的转圈窗口
	protected ProgressDialog progressDialog;
	/**
	 * The peer on screen. It is reassigned in onCreate and by the CarArriveListener, so reply
	 * handlers and click handlers act on whichever object is held when they run.
	 */
	CarItem carItem;
	String[] labels;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("用户详情");
		setContentView(R.layout.another_car_info);
        
        Intent intent=getIntent();
        
        // The launching intent must carry USER_NAME and USER_TYPE. userType 1 gets the settlement
        // button and the driver texts; any other value gets the ride-confirmation rules.
        userName = getIntent().getExtras().getString("USER_NAME");
        userType = getIntent().getExtras().getInt("USER_TYPE");
        
        // Only the user name of the parcelled item is used. The object is swapped for CarpoolManager's
        // copy so the screen opens on the latest state.
        this.carItem = intent.getParcelableExtra("CAR_ITEM");
        // 取最新状态
        carItem = CarpoolManager.getInstance().getCarItem(carItem.getUserName());
        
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
				// userType 1 hands the same three extras to AccountsActivity for settlement. Other
				// types send the ready-carpool confirmation with their own name and the peer's
				// name.
				if (userType == 1) {
					Intent accounts = new Intent(MoreInfoActivity.this, AccountsActivity.class);
					accounts.putExtra("USER_NAME", userName);
					accounts.putExtra("USER_TYPE", userType);
					accounts.putExtra("CAR_ITEM", carItem);
					startActivity(accounts);
				} else {
					sendReadyConfirm(userName, carItem.getUserName());
				}
			}			
		});
        
        extraButton = (Button) findViewById(R.id.another_car_info_extra_button);
        extraButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// In PEER_REQUESTED the boarding check dialog opens. Otherwise an action list
				// opens where index 0 sends the get-in confirmation, index 1 opens the
				// complaint screen and index 2 calls the friend.
				if (CarpoolState.PEER_REQUESTED == carItem.getStatus()) {
					// Goes through onCreateDialog and onPrepareDialog with id 0.
					showDialog(0);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(MoreInfoActivity.this);
				    builder.setTitle("操作").setItems(Common.carMoreInfoAlterDialogItems, 
				    		new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								switch (id) {
								case 0:
									sendGetInConfirm(MoreInfoActivity.this.userName, MoreInfoActivity.this.carItem.getUserName());
									break;
								case 1:
						        	 Intent intent = new Intent(MoreInfoActivity.this, InquiryComplainActivity.class);
									 startActivity(intent);
									 break;
								case 2:
									dialPhone(MoreInfoActivity.this.carItem.getPhoneNumber());
								}
							}
						}
				    );
				    AlertDialog alert = builder.create();
				    alert.show();
				}
			}
		});
        updateButtons();
        // resumeAfterCall acts only when dialPhone has set callInProgress, so an idle report that
        // does not follow a call started here does nothing.
        TelephonyManager mgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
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
        // Both callbacks match on user name. They replace the held item with the pushed one before
        // refreshing, because updateInfoText and updateButtons read this.carItem.
        carListener = new CarArriveListener(){
        	@Override
        	public void onArrive(CarItem carItem, int arriveTimeFromStart) {
        		if (carItem.getUserName().equals(MoreInfoActivity.this.carItem.getUserName())) {
        			MoreInfoActivity.this.carItem = carItem;
        			MoreInfoActivity.this.updateInfoText();
        			MoreInfoActivity.this.updateButtons();
        		}
        	}

			@Override
			public void onSet(List<CarItem> pathCarPositionList) {
				for (CarItem carItem : pathCarPositionList) {
	    			if (carItem.getUserName().equals(MoreInfoActivity.this.carItem.getUserName())) {
	    				MoreInfoActivity.this.carItem = carItem;
	        			MoreInfoActivity.this.updateInfoText();
	        			MoreInfoActivity.this.updateButtons();
	        			return;
	        		}
				}
			}
        };
        // The activity is passed along with the listener; onDestroy removes the listener again.
        CarpoolManager.getInstance().addCarListener(carListener, this);
	}
	
	/**
	 * Builds {"GetInReqConfirm":{Seq,UserName,CarUserName,Lon,Lat}} with coordinates in
	 * microdegrees (E6). It uses the current location and falls back to MainMapActivity's default
	 * point, so Lon and Lat are present in both branches. The reply goes to confirmListener, and
	 * the method returns true whatever happens.
	 */
	final boolean sendGetInConfirm(String strUserName, String strCarName) {
		JSONObject args = new JSONObject();
		JSONObject req = new JSONObject();

		String param = "";
		try {
			// 生产上车确认请求
			args.put("Seq", ConnectionManager.getInstance().getNextSeq());
			args.put("UserName", strUserName);
			args.put("CarUserName", strCarName);
			GeoPoint location = MainMapActivity.getCurrentLocation();
			if (null != location) {
				args.put("Lon", location.getLongitudeE6());
				args.put("Lat", location.getLatitudeE6());
			} else {
				GeoPoint centerPoint = MainMapActivity.getDefaultPoint();
				args.put("Lon", centerPoint.getLongitudeE6());
				args.put("Lat", centerPoint.getLatitudeE6());
			}
			req.put("GetInReqConfirm", args);
			param = req.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//发送请求，状态设置
		ConnectionManager.getInstance().sendRequest(param, confirmListener, "");
		return true;
	}
	
	/**
	 * Same request shape as sendGetInConfirm but keyed "ReadyCarpoolConfirm" and answered by
	 * readyListener. When there is no current location, Lon and Lat are left out instead of being
	 * replaced by the default point.
	 */
	final boolean sendReadyConfirm(String strUserName, String strCarName) {
		JSONObject args = new JSONObject();
		JSONObject req = new JSONObject();

		String param = "";
		try {
			// 生产准备拼车确认请求
			args.put("Seq", ConnectionManager.getInstance().getNextSeq());
			args.put("UserName", strUserName);
			args.put("CarUserName", strCarName);
			GeoPoint location = MainMapActivity.getCurrentLocation();
			if (null != location) {
				args.put("Lon", location.getLongitudeE6());
				args.put("Lat", location.getLatitudeE6());
			}
			req.put("ReadyCarpoolConfirm", args);
			param = req.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//发送请求，状态设置
		ConnectionManager.getInstance().sendRequest(param, readyListener, "");
		return true;
	}
	
	
	//显示照片的popwindow窗体
	ImageView photoView;
	/**
	 * Opens a full-screen popup that shows the small photo's current drawable; a tap anywhere on
	 * it dismisses the popup.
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
		// ColorDrawable(0) is fully transparent. Giving the focusable PopupWindow a background is
		// what lets back and outside touches dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.showAtLocation((View) findViewById(R.id.another_car_info_scr), Gravity.CENTER, 0, 0);	
	}
	
	// 拨打电话时保留业务活动状态
	private boolean callInProgress = false;
	private PhoneStateListener callListener;
	private CarArriveListener carListener;
	/**
	 * ACTION_CALL dials straight away instead of opening the dialer. The flag is set after the
	 * call starts so that the hang-up callback can reopen this screen.
	 */
	final void dialPhone(String strPhone) {
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+strPhone)));
		callInProgress = true;
	}

	//设置button状态
	final void updateButtons() {
		// Disabled first so that each branch only has to enable. For example, userType 0 with
		// status 3 ends up showing "确认搭载" disabled, and userType 1 with status 3 ends up enabled.
		confirmButton.setEnabled(false);
        if (userType == 0) {
        	confirmButton.setText("确认搭载");
        	if (carItem.getStatus() == 2) {
        		confirmButton.setEnabled(true);
        	}
		} else if (userType == 1) {
			confirmButton.setText("费用结算");
			if (carItem.getStatus() == 2 || carItem.getStatus() == 3) {
				confirmButton.setEnabled(true);
			}
		}
        // The extra button is enabled for every type and status; its click handler chooses between
        // the dialog and the action list.
        extraButton.setEnabled(true);
	}
	
	
	// 填充车辆信息数据
	private TextView infoText;
	// 显示车辆信息
	final void updateInfoText() {
		// Builds the whole text block from carItem on each call: nick and online state,
		// fixed-friend mark, status, type-specific fields, distance and phone number, each
		// separated by a blank line.
		String strCarInfoText = "";
		//车主在线状态
        String carPano = (1 == carItem.getOnline()) ? " (在线)" : " (离线)";
        
		strCarInfoText += carItem.getUserNick() + carPano + "\n\n";
		
        // A longStatus of "9" marks a fixed carpool friend; null or any other value adds nothing.
        if (null != carItem.getLongStatus() && carItem.getLongStatus().equals("9")) {
        	strCarInfoText += "固定拼车好友" + "\n\n";
        }
        
        String strState = "";
        int nState = carItem.getStatus();
        // Status codes mean different things per type: userType 1 maps 1 to 3, other types map 1
        // to 6. Any unmapped code leaves "" and only the blank line is added.
        if (userType == 1) {
			if (1 == nState) {
				strState += "状态：没搭载";
			} else if (2 == nState) {
				strState += "状态：确认搭载";
			} else if (3 == nState) {
				strState += "状态：搭载完，已付款";
			}
		} else {
			if (1 == nState) {
				strState += "状态：未发拼车请求";
			} else if (2 == nState) {
				strState += "状态：已发拼车请求";
			} else if (3 == nState) {
				strState += "状态：其他车主已搭载";
			} else if (4 == nState) {
				strState += "状态：您已确认搭载，对方未付款";
			} else if (5 == nState) {
				strState += "状态：乘客选择平台支付";
			} else if (6 == nState) {
				strState += "状态：乘客选择现金支付";
			}
		}
        strCarInfoText += strState + "\n\n";

        //司机车辆信息
        if (userType == 1) {
            strCarInfoText += "车牌：" + carItem.getCarNumber() + "\n\n";
            strCarInfoText += "空座：" + carItem.getFreeSeats() + "\n\n";
            strCarInfoText += "颜色：" + carItem.getCarColor() + "\n\n";
        }
        
        //下车点和拼车费用
        if (userType == 0) {
        	strCarInfoText += "下车：" + CarpoolManager.getInstance().getLabel(carItem.getUserName()) + "\n\n";
			strCarInfoText += "拼车：" + carItem.getPinFee() + "元/次\n\n";
        }
		
		GeoPoint nowLocation = MainMapActivity.getCurrentLocation();
		
		// The distance uses CarpoolManager's current position for the user, not the held carItem.
		CarItem carPosition = CarpoolManager.getInstance().getCarItem(carItem.getUserName());
		int lon = carPosition.getPoint().getLongitudeE6();
		int lat = carPosition.getPoint().getLatitudeE6();
		
		if (null == nowLocation) {
			nowLocation = MainMapActivity.getDefaultPoint();
		}
		
		// 1073741823 表示无法计算距离
		int fLen = nowLocation == null || lon == -1 || lat == -1 ? 1073741823 : GeoUtils.distance(
				nowLocation.getLongitudeE6(), nowLocation.getLatitudeE6(), lon, lat);
		String disStr = "未定位";
		String dis = "";
		// The value from the comment above means the distance is unknown, and it keeps "未定位".
		// Below 1000 the distance is shown in metres, for example 850 gives "850m". Otherwise it
		// is shown as kilometres with one decimal, for example 1500 gives "1.5km" and 1000 gives
		// "1.0km".
		if(fLen!=1073741823){
			if (fLen < 1000) {
				disStr = String.valueOf(fLen);
				dis = "m";
			} else {
				DecimalFormat df = new DecimalFormat("####.0");
				disStr = df.format(fLen / 1000.0);
				dis = "km";
			}
		}
		strCarInfoText += "距离：" + disStr +dis+ "\n\n";
		
		strCarInfoText += "备注：" + carItem.getPhoneNumber();
		
		this.infoText.setText(strCarInfoText);
	}

	//根据上下班设置按钮flag
	int userType = 0;
	
	private Button confirmButton;
	/**
	 * Reply to sendGetInConfirm. A ret of 1 makes this car the global current car in PEER_CHARGING
	 * with status 2 and stops scheduling. It then rebuilds the route by the map result: -1 runs
	 * seeDaoBaoDian→default with a notice, 0 runs default→seeDaoBaoDian, and anything else clears
	 * the notice. finish() comes last. Any other ret is reported as a full car.
	 */
	private ReplyListener confirmListener = new ReplyListener() {
		@Override
		public void onReply(String reply) {
			JSONObject ret = toReply(reply);
			int nRet = getReplyRet(ret);
			if (1 == nRet) {
				showMessage("确认搭载。");
				// 对应车的况状改了，等上车需求来了再闪烁
				CarpoolManager.currentCar = MoreInfoActivity.this.carItem;
				CarpoolState.carState = CarpoolState.PEER_CHARGING;
				MoreInfoActivity.this.carItem.setStatus(2);
				CarpoolManager.getInstance().setTargetPersonState(MoreInfoActivity.this.carItem.getUserName(), CarpoolState.PEER_CHARGING, CarpoolManager.getInstance().getTargetPerson());
				CarpoolManager.getInstance().setSchedule(false);
				// 取消停靠
				if (-1 == CarpoolManager.getRetMap(ret)) {
					// 更新路线
					CarpoolManager.getInstance().create(true, false);
					CarpoolManager.getMap(ret);
					CarpoolManager.getInstance().updateDests(CarpoolManager.getInstance().getTargetPerson(),
							CarpoolManager.getInstance().getPath(MainMapActivity.seeDaoBaoDian,
									MainMapActivity.getDefaultPoint()));
					// 消息
					MainMapActivity.setStringNotice("路线有改动，请注意查看");
				} else if (0 == CarpoolManager.getRetMap(ret)) {
					// 更新路线
					CarpoolManager.getInstance().create(true, false);
					CarpoolManager.getInstance().updateDests(CarpoolManager.getInstance().getTargetPerson(),
							CarpoolManager.getInstance().getPath(MainMapActivity.getDefaultPoint(),
									MainMapActivity.seeDaoBaoDian));
				} else {
					MainMapActivity.setStringNotice("");
				}
				// 电子现金传回成功
                if (-1 != ConnectionManager.ecash) {
                	showMessage("您的电子现金已存入车主账号。");
                }
				finish();
			} else {
				showMessage("这辆车已经载满。");
			}
		}
	};
	
	/**
	 * On any reply it stops this user's marker flashing, turns scheduling off and sets
	 * USER_PENDING. The parsed ret is not checked.
	 */
	private ReplyListener pendingListener = new ReplyListener() {
		public void onReply(String reply) {
			JSONObject ret = toReply(reply);
			Common.stopFlashing(MoreInfoActivity.this.carItem.getUserName());
			CarpoolManager.getInstance().setSchedule(false);
			CarpoolState.carState = CarpoolState.USER_PENDING;
		}
	};
	/**
	 * Reply to sendReadyConfirm. Whatever the reply, it stops this user's marker flashing, stops
	 * scheduling and sets USER_READY.
	 */
	private ReplyListener readyListener = new ReplyListener() {
		public void onReply(String reply) {
			JSONObject ret = toReply(reply);
			Common.stopFlashing(MoreInfoActivity.this.carItem.getUserName());
			CarpoolManager.getInstance().setSchedule(false);
			CarpoolState.carState = CarpoolState.USER_READY;
		}
	};
	
	// 额外操作按钮
	private Button extraButton;
	
	//用户名
    String userName = null;

	
	/**
	 * Only id 0 is built: a non-cancelable check that the user is on board. The positive button
	 * sends the ready confirmation. The negative button calls removeDialog(0), so the next
	 * showDialog(0) builds a fresh dialog; every other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setTitle("").setCancelable(false).setMessage("请确认您已上车，是否继续？").setPositiveButton("确定", 
		    		new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
				        	 sendReadyConfirm(MoreInfoActivity.this.userName, carItem.getUserName());
						}
					}
		    ).setNegativeButton("取消", 
		    		new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							removeDialog(0);
						}
					}
		    );
		    dialog = builder.create();
		    break;
		default:
			dialog = null;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CarpoolManager.getInstance().removeCarListener(this.carListener);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch(id) {
		case 0:
			((AlertDialog)dialog).setMessage("请确认您已上车，是否继续？");
			break;
		default:
			super.onPrepareDialog(id, dialog);
		}
	}
	
	/**
	 * Clears the flag before starting the activity, so repeated idle reports after one call open
	 * only one screen.
	 */
	final void resumeAfterCall() {
		if (callInProgress) {
			callInProgress = false;
			Intent intent = new Intent(this, MoreInfoActivity.class);
			startActivity(intent);
		}
	}
}// MoreInfoActivity
