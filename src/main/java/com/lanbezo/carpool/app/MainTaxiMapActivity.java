/*
 * Runs the taxi map screen for both passengers (user type 1) and drivers (type 2). onCreate copies
 * the logged-in user from the application object into static fields, builds the map, car overlay,
 * info bubble and buttons, then hooks into CarpoolManager, LocationReporter, the phone-state
 * service and a LocationHelper, and finally starts a background thread. Helper listener classes
 * are built with this instance and reach back through the many static fields, so onCreate must run
 * before static calls such as showMessage or getCurrentGeoPoint. Outgoing JSON goes through the
 * ConnectionManager singleton: plain send for position uploads, and sendRequest with a reply
 * listener for logout and taxi requests.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.lanbezo.carpool.app.dispatch.CarListCallback;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.app.dispatch.LocationReporter;
import com.lanbezo.carpool.app.dispatch.SoundPlayer;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.mapitem.CarItemOverlay;
import com.lanbezo.carpool.mapitem.MainTaxiMapOverlay;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.mapitem.SimpleItemOverlay;
import com.lanbezo.carpool.mapitem.TapInfoListener;
import com.lanbezo.carpool.util.LocationHelper;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTaxiMapActivity extends MapActivity implements
		TapInfoListener {

	/**
	 * Index of the car whose bubble is showing; -1 means none has been tapped yet.
	 */
	int selectedIndex = -1;

	BMapManager mapManager;

	MapController mapController;

	/**
	 * Shared statically so the helper listener classes and the background runnable can reach the
	 * map and its overlays without holding this activity.
	 */
	public static MapView mapView;

	/**
	 * 地图
	 */
	public static CarItemOverlay carOverlay;
	public static MainTaxiMapOverlay userOverlay;
	public static SimpleItemOverlay destinationOverlay;
	public static MyLocationOverlay myLocationOverlay;
	public static boolean isInitialized = false;

	/**
	 * Set in onCreate; onDestroy compares against it to decide whether this instance still owns
	 * the static location helper.
	 */
	public static MainTaxiMapActivity activeInstance = null;

	private List overlays;

	public View tipView;

	private Toast toast;

	/**
	 * 提示对话框
	 */
	public static String alertMessage = "";// 存储提示信息

	/**
	 * 地图初始位置
	 */
	public static int centerLongitudeE6;// 初始化时记录地图经度
	public static int centerLatitudeE6;// 初始化时记录地图纬度

	/**
	 * 提醒对话框信息
	 */
	public static  String dialogMessage = "";
	public static  String fromUserName = ""; 

	private int statusCode;
	private String userDescription;
	private SoundPlayer soundPlayer; // 语音播报

	/**
	 * 底部信息框
	 */
	private RelativeLayout bottomBar;
	private Button locateButton;
	private Button nearbyTaxiButton;

	/**
	 * 覆盖物信息框
	 */
	View infoWindow;
	Button prevButton;
	Button nextButton;
	Button zoomInButton;
	Button zoomOutButton;

	/**
	 * 用户数据
	 */
	static String userName = null;
	static int userType = 0;
	private static String roadType = null; // 道路类型

	private HashMap itemMap = new HashMap();

	ProgressDialog progressDialog;
	private CarListCallback taxiEventListener;
	private ReplyListener requestTaxiCallback = new TaxiRequestAckListener(this);
	private ReplyListener loginOutCallback = new TaxiLogoutAckListener(this);

	/**
	 * Pixel height of the role-specific marker icon; showInfo lifts the bubble by this much so it
	 * sits above the car marker.
	 */
	private int markerHeight; // 车辆图标高度，与气泡高度有关

	private static LocationHelper locationHelper;

	public static boolean isBusy = false;

	/**
	 * 信息广播
	 */
	private static TextView statusText;

	boolean isActive = false;
	private boolean pendingRestart = false;
	private PhoneStateListener callListener;

	/**
	 * Returns the index of the next car item that is online (1), searching after currentCar (or
	 * before it if backward). If none is found in that direction, it wraps around and takes the
	 * first match from the far end. If there is no match anywhere, it returns currentCar
	 * unchanged. Example: size 5, matches at 1 and 3. Backward from 1 checks 0, misses, then scans
	 * from 4 and returns 3. Forward from 3 checks 4, misses, then scans from 0 and returns 1.
	 */
	int findNextCarIndex(int currentCar, boolean backward) {
		int size = carOverlay.size();

		if (backward) {
			int i = currentCar - 1;
			for (; i >= 0; --i) {
				CarItem item = (CarItem) carOverlay.getItem(i);

				if (item != null && item.getOnline() == 1) {
					break;
				}
			}
			// Running off the start resets i to currentCar, which triggers the wrap-around scan
			// below; from currentCar -1, i becomes -2, so the scan starts at the last item.
			if (i < 0) {
				i = currentCar;
			}

			// The wrap-around scan covers the whole list, including currentCar itself, so a lone
			// online car returns its own index.
			if (i == currentCar) {
				for (int k = carOverlay.size() - 1; k >= 0; --k) {
					CarItem item = (CarItem) carOverlay.getItem(k);
					if (item != null
							&& item.getOnline() == 1) {
						return k;
					}
				}
				return i;
			}
			return i;

		} else {
			int i = currentCar + 1;
			for (; i < size; ++i) {
				CarItem item = (CarItem) carOverlay.getItem(i);

				if (item != null && item.getOnline() == 1) {
					break;
				}
			}
			// Same reset as the backward case; from -1 the forward loop already starts at 0, so a
			// miss here means no car is online and -1 comes back.
			if (i >= size) {
				i = currentCar;
			}

			if (i == currentCar) {
				for (int k = 0; k < size; ++k) {
					CarItem item = (CarItem) carOverlay.getItem(k);
					if (item != null
							&& item.getOnline() == 1) {
						return k;
					}
				}
			}
			return i;
		}
	}

	public static String getUserName() {
		return userName;
	}

	// 更新状态栏信息
	public static void showMessage(String message) {
		// statusText is only set in onCreate, so this needs a created instance; each message also
		// goes to the message stream list.
		statusText.setText(message);
		MessageStreamActivity.addMessage(message);
	}

	/**
	 * Builds {"UpUserGps":{Seq,flag,FromUserName,ToUserName,Lon,Lat}} with coordinates in
	 * microdegrees (a longitude of 113.264385 becomes 113264385) and sends it without waiting for
	 * a reply; it returns true on every path.
	 */
	boolean sendUpGps(int userType) {
		JSONObject requestObject = new JSONObject();
		JSONObject dataObject = new JSONObject();
		String requestString = "";

		try {
			requestObject.put("Seq", ConnectionManager.getInstance()
					.getNextSeq());
			requestObject.put("flag", userType);
			requestObject.put("FromUserName", fromUserName);
			requestObject.put("ToUserName", userName);
			requestObject.put("Lon", getCurrentGeoPoint()
					.getLongitudeE6());
			requestObject.put("Lat", getCurrentGeoPoint()
					.getLatitudeE6());
			dataObject.put("UpUserGps", requestObject);
			requestString = dataObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ConnectionManager.getInstance().send(requestString);
		return true;
	}

	// 注销
	boolean sendLoginOut(String userName, int userType) {

		JSONObject requestObject = new JSONObject();
		JSONObject messageObject = new JSONObject();

		String requestString = "";

		try {
			requestObject.put("Seq", ConnectionManager.getInstance()
					.getNextSeq());
			requestObject.put("UserName", userName);
			requestObject.put("UserType", userType);
			messageObject.put("LoginOut", requestObject);
			requestString = messageObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the position uploads, the logout goes through sendRequest so that
		// loginOutCallback handles the server's answer.
		ConnectionManager.getInstance().sendRequest(requestString,
				loginOutCallback, "loginOut");
		return true;
	}

	// 发送打车请求
	private boolean sendRequestTaxi(String carUserName, String isAll) {

		// 判断是否已经有司机包含在广播列表中
		boolean isSendRequest = true;
		// A car whose request state is "2" blocks any new request, so a passenger cannot broadcast
		// again once a taxi has answered.
		ArrayList taxiList = CarpoolManager.getInstance().getTaxiList();

		for (int i = 0; i < taxiList.size(); i++) {
			CarItem car = (CarItem) taxiList.get(i);

			if (car.getRequestState() != null && car.getRequestState().equals("2")) {
				alertMessage = "已经有的士回应您的请求，不能再次发送招车请求。";
				showDialog(5);
				isSendRequest = false;
				break;
			}
		}

		if (isSendRequest) {
			// 核实广播
			GolApp application = (GolApp) getApplication();
			// The time of the last broadcast is kept in the application object, so the one-minute
			// limit holds across map instances.
			Date lastRequestTime = application.getDate();
			Date nowDate = new Date();
			final long ONE_MINUTE = 60 * 1000;

			// Example: a request sent 45000 ms after the last one gives 45000 < 60000 and is
			// refused; one sent 60000 ms later passes.
			if (lastRequestTime != null
					&& (nowDate.getTime() - lastRequestTime.getTime() < ONE_MINUTE)) {
				alertMessage = "广播招车一分钟只能发一次。";
				showDialog(5);
				isSendRequest = false;
			} else {
				// The new time is stored before the request is sent, so a request that gets no
				// answer still counts against the minute.
				application.setDate(new Date());
				progressDialog = ProgressDialog.show(MainTaxiMapActivity.this,
						"", "正在发送请求，请稍候…", true);
				JSONObject requestObject = new JSONObject();
				JSONObject messageObject = new JSONObject();

				String requestString = "";

				try {
					requestObject.put("Seq", ConnectionManager.getInstance()
							.getNextSeq());
					requestObject.put("UserName", userName);
					requestObject.put("CarUserName", carUserName);
					requestObject.put("isAll", isAll);
					// Item 0 of destinationOverlay is taken as the trip's end point, so a
					// destination must already be placed before this runs.
					requestObject.put("endtitle", destinationOverlay.getItem(0)
							.getTitle());
					requestObject.put("endlat", destinationOverlay.getItem(0)
							.getPoint().getLatitudeE6());
					requestObject.put("endlon", destinationOverlay.getItem(0)
							.getPoint().getLongitudeE6());

					messageObject.put("RequestTaxi", requestObject);
					requestString = messageObject.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ConnectionManager.getInstance().sendRequest(requestString,
						requestTaxiCallback, "RequestTaxi");
			}
		}
		return isSendRequest;
	}

	final void showToast(String text) {
		// A single Toast is reused: cancelling it and then changing its text makes a quick second
		// call replace the message rather than queue behind it.
		if (toast == null) {
			toast = Toast
					.makeText(MainTaxiMapActivity.this, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast.cancel();
			toast.setText(text);
			toast.show();
		}
	}

	/**
	 * 当前位置；乘客尚无定位时返回地图初始位置
	 */
	public static GeoPoint getCurrentGeoPoint() {
		// Before any onCreate there is no helper and null is returned; a driver without a fix gets
		// whatever the helper reports.
		if (locationHelper == null)
			return null;
		else if (locationHelper.getCurrentPoint() == null && userType == 1)
			return new GeoPoint(centerLatitudeE6, centerLongitudeE6);
		else
			return locationHelper.getCurrentPoint();
	}

	/**
	 * Reports whether the helper has a GPS fix, and false before the helper exists; sendUpTaxiGps
	 * turns this into its GpsState field.
	 */
	public static boolean isLocationEnabled() {
		if (locationHelper == null)
			return false;
		else
			return locationHelper.isGpsFixed();
	}

	final void resumePendingRestart() {
		if (pendingRestart) {
			// The flag is cleared before the activity is started, so a second call does not start
			// another copy.
			pendingRestart = false;
			startActivity(new Intent(this, MainTaxiMapActivity.class));
		}
	}

	/**
	 * Stops the map engine, position reporting and notifications, finishes the screen, then
	 * System.exit(0) ends the whole process.
	 */
	final void exitApp() {
		releaseResources();
		mapManager.destroy();

		LocationReporter.getInstance(MainTaxiMapActivity.this)
				.stopReporting();
		CarpoolManager.getOrCreate(MainTaxiMapActivity.this)
				.cancelNotifications();

		finish();
		System.exit(0);
	}

	/**
	 * Sends nothing and returns true when there is no location overlay or no fix yet; the position
	 * comes from the overlay while GpsState comes from locationHelper.
	 */
	final boolean sendUpTaxiGps() {
		if (myLocationOverlay == null) {
			return true;
		}

		GeoPoint pt = myLocationOverlay.getMyLocation();
		if (pt == null)
			return true;

		JSONObject requestObject = new JSONObject();
		JSONObject dataObject = new JSONObject();
		String requestString = "";
		try {
			requestObject.put("Seq", ConnectionManager.getInstance()
					.getNextSeq());
			requestObject.put("UserName", userName);
			requestObject.put("UserType", userType);
			// Both coordinates are read from the overlay again instead of from pt, so they can
			// come from a newer fix than the one checked above.
			requestObject.put("Lon", myLocationOverlay.getMyLocation()
					.getLongitudeE6());
			requestObject.put("Lat", myLocationOverlay.getMyLocation()
					.getLatitudeE6());

			if (isLocationEnabled())
				requestObject.put("GpsState", 1);
			else
				requestObject.put("GpsState", 0);

			dataObject.put("UpTaxiGps", requestObject);
			requestString = dataObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().send(requestString);
		return true;
	}

	private void initTipView() {
		this.tipView = super.getLayoutInflater().inflate(
				R.layout.service_tipview, null);
		// Added with no geo point and anchored top-left, then hidden; other code decides when the
		// tip shows.
		mapView.addView(this.tipView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		this.tipView.setVisibility(View.GONE);
	}

	public void initSoundPlayer() {
		this.soundPlayer = new SoundPlayer(this);
	}

	/**
	 * 显示气泡
	 */
	@Override
	public void showInfo(String name, int index, String url) {
		// Stored so the previous and next buttons can step on from the car shown here.
		selectedIndex = index;

		TextView nameTv = (TextView) infoWindow
				.findViewById(R.id.carInfoName_TextView);
		nameTv.setText(name);

		// 加载图片
		if (url != null && !url.equalsIgnoreCase("")) {
			ImageView img = (ImageView) infoWindow
					.findViewById(R.id.carInfoImage_ImageView);

			ImageLoader.getInstance().loadImage(url, img,
					new TaxiImageLoadCallback(this, img));
		}

		// 气泡定位
		GeoPoint point = carOverlay.getItem(index).getPoint();
		// BOTTOM_CENTER with a y offset of -markerHeight puts the bubble's bottom edge at the top
		// of the car icon rather than over it.
		MapView.LayoutParams params = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, point, 0, -markerHeight,
				MapView.LayoutParams.BOTTOM_CENTER);
		infoWindow.setLayoutParams(params);
		infoWindow.setVisibility(View.VISIBLE);
	}

	public void releaseResources() {

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onBackPressed() {
		// A driver gets the exit confirmation (dialog 1); any other user type returns to
		// MainMapActivity, and this screen is not finished.
		if (userType == 2) {
			showDialog(1);
		} else {
			startActivity(new Intent(MainTaxiMapActivity.this,
					MainMapActivity.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GolApp golAppObject = (GolApp) getApplication();
		// The user info is read into static fields before any view or overlay is built, because
		// the role decides which icons and buttons are set up below.
		golAppObject.setReady(true);
		PlaceInfo user = golAppObject.getUserInfo();

		MainTaxiMapActivity.activeInstance = this;

		userName = user.getName();
		userType = user.getUserType();
		centerLongitudeE6 = user.getLongitude();
		centerLatitudeE6 = user.getLatitude();
		statusCode = user.getStatus();
		userDescription = user.getDescription();
		roadType = user.getRoadType();

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_taxi_map_layout);

		/**
		 * 初始化地图功能
		 */
		mapManager = new BMapManager(getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		super.initMapActivity(mapManager);
		mapManager.start();
		this.initSoundPlayer();

		mapView = (MapView) findViewById(R.id.tiMap_MapView);
		mapView.setBuiltInZoomControls(false);
		mapController = mapView.getController();
		mapController.setZoom(14);
		mapController.setCenter(new GeoPoint(centerLatitudeE6,
				centerLongitudeE6));

		mapView.setOnTouchListener(new TaxiHidePopupTouchListener(this));
		/**
		 * 车辆信息气泡
		 */
		infoWindow = LayoutInflater.from(this).inflate(
				R.layout.taxi_car_info_layout, null);
		MapView.LayoutParams params = new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null, 0, 0,
				MapView.LayoutParams.BOTTOM_CENTER);
		mapView.addView(infoWindow, params);
		infoWindow.setVisibility(View.INVISIBLE);
		infoWindow.setOnClickListener(new MoreTaxiClickListener(this));

		overlays = mapView.getOverlays();

		// *** 根据不同的身份设置地图参数 *** //
		Drawable icon;

		if (userType == 1) {
			icon = getResources().getDrawable(R.drawable.icon_de);
		} else {
			icon = getResources().getDrawable(R.drawable.ic_taxi_busy);
		}

		// Only the height of this icon is kept; icon is reassigned just below to the default
		// marker for the car overlay.
		markerHeight = icon.getIntrinsicHeight();

		icon = getResources().getDrawable(R.drawable.ic_screen);
		carOverlay = new CarItemOverlay(icon, this, this);
		// Icons are keyed by the state value each car item carries; key 4 uses the same drawable
		// as the default, and key 3 is only mapped for passengers.
		carOverlay.putIcon(4,
				getResources().getDrawable(R.drawable.ic_screen));

		if (userType == 2) { // 进入司机模式
			carOverlay.putIcon(1,
					getResources().getDrawable(R.drawable.ic_taxi_busy));
			carOverlay.putIcon(2,
					getResources().getDrawable(R.drawable.ic_taxi_empty));
		} else { // 乘客
			carOverlay.putIcon(1,
					getResources().getDrawable(R.drawable.icon_de));
			carOverlay.putIcon(2,
					getResources().getDrawable(R.drawable.file_green));
			carOverlay.putIcon(3,
					getResources().getDrawable(R.drawable.file_red));
		}

		myLocationOverlay = new MyLocationOverlay(this, mapView);
		// The runnable runs once, when the overlay gets its first fix.
		myLocationOverlay.runOnFirstFix(new TaxiLocateRunnable(this));

		myLocationOverlay.enableMyLocation();

		overlays.add(myLocationOverlay);
		overlays.add(carOverlay);

		/**
		 * 界面底部包含按钮与信息栏
		 */

		// 定位按钮
		this.locateButton = (Button) findViewById(R.id.tiLocate_Button);
		locateButton.setOnClickListener(new TaxiLocateClickListener(this));

		// 寻找按钮
		this.nearbyTaxiButton = (Button) findViewById(R.id.tiNearby_Button);
		nearbyTaxiButton.setOnClickListener(new NearbyClickListener(this));

		// Only passengers get the nearby-list and other buttons; the layout leaves them hidden for
		// drivers.
		if (userType == 1) { // 乘客模式
			this.nearbyTaxiButton.setText("附近的士");

			Button nearbyList = (Button) findViewById(R.id.tiList_Button);
			nearbyList.setVisibility(View.VISIBLE);
			nearbyList.setOnClickListener(new NearbyListClickListener(this));

			Button other = (Button) findViewById(R.id.tiOther_Button);
			other.setVisibility(View.VISIBLE);
			other.setOnClickListener(new OtherClickListener(this));
		}

		this.nextButton = (Button) findViewById(R.id.tiBro_Button);
		nextButton.setOnClickListener(new TaxiNextItemClickListener(this));

		this.prevButton = (Button) findViewById(R.id.tiCall_Button);
		prevButton.setOnClickListener(new TaxiPrevItemClickListener(this));

		this.zoomInButton = (Button) findViewById(R.id.tiZoomIn_Button);
		zoomInButton.setOnClickListener(new TaxiZoomInClickListener(this));

		this.zoomOutButton = (Button) findViewById(R.id.tiZoomOut_Button);
		zoomOutButton
				.setOnClickListener(new TaxiZoomOutClickListener(this));

		// 底部按钮栏
		bottomBar = (RelativeLayout) findViewById(R.id.tiBottom_RelativeLayout);

		// 顶部信息广播文本信息
		statusText = (TextView) findViewById(R.id.tiStateMessage_TextView);
		statusText.setOnClickListener(new TaxiMessageStreamClickListener(this));

		// 初始化主程序
		CarpoolManager.getOrCreate(MainTaxiMapActivity.this).setVoicePlayer(
				this.soundPlayer);
		CarpoolManager.getOrCreate(MainTaxiMapActivity.this)
				.setSelectedCarUser(userName);
		CarpoolManager.getOrCreate(MainTaxiMapActivity.this)
				.setMode(userType);
		CarpoolManager.getOrCreate(MainTaxiMapActivity.this)
				.initSearch(mapManager);

		taxiEventListener = new TaxiCarListCallback(this);

		this.nextButton.setEnabled(false);
		this.prevButton.setEnabled(false);

		CarpoolManager.getOrCreate(MainTaxiMapActivity.this).addTaxiListener(
				taxiEventListener, this);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 开始位置上报
		LocationReporter.getInstance(this).setUserInfo(
				userName, userType);
		LocationReporter.getInstance(MainTaxiMapActivity.this).startReporting();
		LocationReporter.getInstance(MainTaxiMapActivity.this)
				.setIntervalSeconds(15);

		// 注册来电监听器
		TelephonyManager telManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Kept in a field so onDestroy can unregister the same listener with LISTEN_NONE.
		callListener = new TaxiPhoneStateListener(this);
		telManager.listen(callListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		// 初始化GPS信息
		// A map opened anew takes over the position: the helper of the earlier one stops.
		if (locationHelper != null)
			locationHelper.stopUpdates();
		locationHelper = new LocationHelper(
				(LocationManager) getSystemService(LOCATION_SERVICE));
		// A new helper is created for each map instance, and the static field now points to it.
		locationHelper.startUpdates(false);

		// 欢迎消息
		showMessage("欢迎使用爱拼的士一键通");

		com.umeng.a.b.a(false);
		com.umeng.a.b.a(this);

		this.initTipView();

		Drawable mark = activeInstance.getResources().getDrawable(
				R.drawable.group);
		// activeInstance is this instance here, so the user overlay is tied to the map just built.
		userOverlay = new MainTaxiMapOverlay(mark, activeInstance);

		// Started last, once every view, overlay and listener above exists.
		Thread thread = new Thread(new BackgroundRunnable(this));
		thread.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android calls this once per id and caches the result; ids other than 1, 2 and 4 to 7 get
		// a null dialog.
		AlertDialog alertDialog = null;
		AlertDialog.Builder builder;
		switch (id) {
		// 退出操作
		case 1:
			builder = new AlertDialog.Builder(MainTaxiMapActivity.this);
			builder.setTitle("退出程序")
					.setMessage("是否要退出程序")
					.setCancelable(false)
					.setPositiveButton("退出",
							new TaxiConfirmDialogListener(this))
					.setNegativeButton("返回",
							new TaxiDialogCancelListener(this));
			alertDialog = builder.create();
			break;

		// 提示打开GPS
		case 2:
			builder = new AlertDialog.Builder(MainTaxiMapActivity.this);
			builder.setTitle("提醒")
					.setMessage("为了更好的体验爱拼拼车，请打开GPS卫星定位")
					.setCancelable(false)
					.setPositiveButton("确定",
							new LocationSettingsDialogListener(this))
					.setNegativeButton("取消",
							new LocationDialogCancelListener(this));
			alertDialog = builder.create();
			break;

		case 4:
			builder = new AlertDialog.Builder(MainTaxiMapActivity.this);
			builder.setMessage(R.string.send_request_confirm)
					.setCancelable(false)
					.setPositiveButton("返回", new TaxiAlertCancelListener(this));
			alertDialog = builder.create();
			break;

		case 5:
			builder = new AlertDialog.Builder(MainTaxiMapActivity.this);
			// The message is read only when the dialog is first built; onPrepareDialog refreshes
			// it for later showings.
			builder.setMessage(alertMessage)
					.setCancelable(false)
					.setPositiveButton("确定", new TaxiMessageDialogOkListener(this));
			alertDialog = builder.create();

			break;
		case 6:
			builder = new AlertDialog.Builder(MainTaxiMapActivity.this);
			// Unlike the other dialogs this one can be cancelled with back, which closes it
			// without either the agree or the refuse listener running.
			builder.setTitle("提醒")
					.setMessage(dialogMessage)
					.setCancelable(true)
					.setPositiveButton("同意", new TaxiLocationRequestAgreeListener(this))
					.setNegativeButton("拒绝", new TaxiLocationRequestRefuseListener(this));

			alertDialog = builder.create();
			break;

		case 7:
			builder = new AlertDialog.Builder(this);
			builder.setMessage("无法定位GPS！无法传送您的位置")
					.setCancelable(false)
					.setPositiveButton("返回", new TaxiLocationRequestAgainListener(this));
			alertDialog = builder.create();
			break;
		}

		return alertDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Only drivers get an options menu; passengers see an empty one.
		if (userType == 2) {
			menu.add(0, 11, 0, "他(她)在哪").setIcon(
					android.R.drawable.ic_menu_mylocation);
			menu.add(0, 8, 0, "账户").setIcon(
					android.R.drawable.ic_menu_info_details);
			menu.add(0, 2, 0, "更多").setIcon(
					android.R.drawable.ic_menu_manage);
			menu.add(0, 3, 0, "退出").setIcon(
					android.R.drawable.ic_menu_close_clear_cancel);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled, and returning true stops the default
		// back action from also finishing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2: // 更多
			startActivity(new Intent(this, SystemActivity.class));
			break;
		case 3: // 退出
			showDialog(1);
			break;
		case 7: // 记录
			startActivity(new Intent(this, OperationActivity.class));

			break;
		case 8: // 账户信息
			Intent accountIntent = new Intent(this, AccountActivity.class);
			accountIntent.putExtra("USER_NAME", userName);
			accountIntent.putExtra("USER_TYPE", userType);

			startActivity(accountIntent);
			break;

		case 9: // 道路设置
			startActivity(new Intent(this, RoadActivity.class));
			break;

		case 10: // 直接绑定
			Intent intent = new Intent(this, BindListActivity.class);

			intent.putExtra("USER_NAME", userName);
			intent.putExtra("USER_TYPE", userType);
			GolApp golAppObject = (GolApp) getApplication();
			PlaceInfo user = golAppObject.getUserInfo();
			// The road type must be a decimal integer string here, or parseInt throws
			// NumberFormatException.
			if (user != null && user.getRoadType() != null) {
				// Passed as an int extra, so the receiving screen reads it as a number rather than
				// a string.
				intent.putExtra("temp_roadtype",
						Integer.parseInt(user.getRoadType()));
			}
			startActivity(intent);
			break;

		case 11: // 查找位置
			Intent it = new Intent(this, FindPositionActivity.class);
			it.putExtra("USER_NAME", userName);
			it.putExtra("USER_TYPE", userType);
			startActivity(it);
			break;

		default:
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
		// A later map's helper is its own.
		if (activeInstance == this)
			locationHelper.stopUpdates();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		super.onPrepareDialog(id, d);

		// Cached dialogs keep their first text, so ids 5 and 6 pick up the newest message string
		// here on every showDialog.
		switch (id) {
		case 1:
			((AlertDialog) d).setMessage("是否要退出程序");
			break;
		case 5:
			((AlertDialog) d).setMessage(alertMessage);
			break;
		case 6:
			((AlertDialog) d).setMessage(dialogMessage);
			break;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(android.view.Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

}
