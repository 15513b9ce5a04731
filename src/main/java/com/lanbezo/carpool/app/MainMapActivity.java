/*
 * Runs the carpool main map screen: onCreate reads the signed-in user's profile into static
 * fields, builds the map, its overlays and popup, wires the buttons, and starts location reporting
 * and call-state listening. Much of the state is static (the current instance, map view, overlays,
 * user name, type and stored coordinates), so other classes and the static helpers such as
 * showStatus, showPointMarker and getCurrentLocation act on the most recently created screen.
 * Three request builders wrap JSON for ConnectionManager, with replies going to the handler
 * fields. Dialogs are created once per id in onCreateDialog and refreshed from static text in
 * onPrepareDialog.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.stats.agent.StatsAgent;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.mapitem.CarOverlay;
import com.lanbezo.carpool.mapitem.MainMapOverlay;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.mapitem.SimpleItemOverlay;
import com.lanbezo.carpool.mapitem.TapListener;
import com.lanbezo.carpool.util.AppUtils;
import com.lanbezo.carpool.util.LocationHelper;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;
import com.lanbezo.carpool.app.dispatch.CarListListener;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.app.dispatch.LocationReporter;
import com.lanbezo.carpool.app.dispatch.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMapActivity extends MapActivity implements
		LocationListener, TapListener {
	/**
	 * Shared by every instance; onCreate stops the previous tracker before creating a new one, and
	 * onDestroy stops it only if the closing screen is still the current instance.
	 */
	private static LocationHelper gpsTracker;
	public static CarOverlay carOverlay;
	public static MyLocationOverlay myLocationOverlay;
	private BMapManager mapManager;
	public static MapView mapView;
	/**
	 * Stored profile position in microdegrees, as GeoPoint expects; zero in either one is treated
	 * as having no stored position.
	 */
	public static int longitude;
	public static int latitude;
	SimpleItemOverlay pointOverlay;
	private CarListListener statusListener;
	public static boolean dataReady;
	/**
	 * Set to the most recently created screen; static helpers such as showMessageDialog
	 * dereference it, so they need onCreate to have run.
	 */
	public static MainMapActivity instance;
	public static MainMapOverlay selectedOverlay;

	/**
	 * Read by the button listeners as the car last picked on the map.
	 */
	CarItem currentSelected;
	private SoundPlayer soundPlayer;
	private RelativeLayout statusLayout;
	public View infoView;

	public static String dialogMessage = "";
	public static String fromUserName = "";
	public static String messageText = "";
	static String userName = null;
	static String roadType = null;
	/**
	 * 1 is the side that sends carpool requests and 0 the side that waits for them, going by the
	 * texts in showStatus; icons, menu entries and the popup's request button all switch on it.
	 */
	static int userType = 0;
	public static boolean active = false;

	/**
	 * Static so showStatus can write to it without an instance reference; it holds the view of the
	 * screen that was created last.
	 */
	private static TextView statusText;

	public void initSoundPlayer() {
		soundPlayer = new SoundPlayer(this);
	}
	/**
	 * 检查GPS是否已打开
	 */
	private void checkGpsEnabled() {
		// Only the GPS provider is checked, so the prompt appears even if network location is
		// available.
		LocationManager alm = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
			showDialog(NONE_GPS_DIALOG);
		}
	}

	@Override
	public void onBackPressed() {
		// Back asks before leaving instead of finishing the screen.
		showDialog(EXIT_DIALOG);
	}

	/**
	 * 添加弹出框视图
	 */
	private void addInfoView() {
		// Called late in onCreate because it needs mapView; the view is added with no geo point,
		// pinned to the top-left and kept hidden until something shows it.
		infoView = super.getLayoutInflater().inflate(R.layout.infoview, null);
		mapView.addView(infoView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		infoView.setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks the application ready and copies the profile into fields before any view is built,
		// because icon choice, overlays and status text below depend on userType, the stored
		// coordinates and the status.
		GolApp app = ((GolApp) getApplication());
		app.setReady(true);
		PlaceInfo info = app.getUserInfo();
		instance = this;
		userName = info.getName();
		userType = info.getUserType();
		longitude = info.getLongitude();
		latitude = info.getLatitude();
		mode = info.getStatus();
		extraInfo = info.getPicUrl();
		roadType = info.getRoadType();
		int newStatus = info.getNewStatus();
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		mapManager = new BMapManager(getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		// The map manager is initialised before being handed to the map activity and started,
		// which has to happen before the MapView is used.
		super.initMapActivity(mapManager);
		mapManager.start();
		initSoundPlayer();
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.setBuiltInZoomControls(false);
		mapController = mapView.getController(); // 得到mapView的控制权,可以用它控制和驱动平移和缩放
		mapController.setZoom(14);
		mapController.setCenter(new GeoPoint(latitude, longitude));
		checkGpsEnabled();
		mapView.setOnTouchListener(new MainMapHidePopupTouchListener(this));
		
		// The popup is created once and reused for every tapped car; onItemTap moves it and fills
		// it in.
		popupView = LayoutInflater.from(this).inflate(R.layout.popup, null);
		mapView.addView(popupView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, 0, 0,
				MapView.LayoutParams.BOTTOM_CENTER)); // 将弹出的View添加到MapView中
		popupView.setVisibility(View.INVISIBLE); // 不可见,单击MapView的Overlay图标时可见
		popupView.setOnClickListener(new MainMapMoreInfoClickListener(this));

		overlays = mapView.getOverlays();

		// Only this icon's height is kept, and onItemTap uses it to lift the popup above a tapped
		// marker.
		Drawable drawable = userType == 1 ? getResources().getDrawable(R.drawable.common_geren): getResources().getDrawable(R.drawable.common_geren_off);
		markerHeight = drawable.getIntrinsicHeight();

		drawable = getResources().getDrawable(R.drawable.baidu_car_male);
		carOverlay = new CarOverlay(drawable, this, this);
		carOverlay.setTypeIcon(4,
				getResources().getDrawable(R.drawable.baidu_car_male));

		// Waiting-side users (type 0) get the "_off" icon set and no icon for type 3; requesting
		// users get the normal set, including type 3.
		if (userType == 0) {
			carOverlay.setTypeIcon(4, getResources().getDrawable(R.drawable.baidu_car_sz_off));
			carOverlay.setTypeIcon(1, getResources().getDrawable(R.drawable.common_geren_off));
			carOverlay.setTypeIcon(2, getResources().getDrawable(R.drawable.taxi_mini_off));
		} else {
			carOverlay.setTypeIcon(4, getResources().getDrawable(R.drawable.baidu_car_sz));
			carOverlay.setTypeIcon(1, getResources().getDrawable(R.drawable.common_geren));
			carOverlay.setTypeIcon(2, getResources().getDrawable(R.drawable.taxi_mini));
			carOverlay.setTypeIcon(3, getResources().getDrawable(R.drawable.standard_car));
		}

		// The first fix runs MainMapLocateRunnable; the overlay is disabled again in onDestroy.
		myLocationOverlay = new MyLocationOverlay(this, mapView);
		myLocationOverlay.runOnFirstFix(new MainMapLocateRunnable(this));
		myLocationOverlay.enableMyLocation();
		overlays.add(myLocationOverlay);
		// The stored pickup point is marked only for requesting users with a stored position on
		// both axes.
		if (userType == 1 && latitude != 0 && longitude != 0) {
			pointOverlay = new SimpleItemOverlay(getResources().getDrawable(R.drawable.priority8));
			pointOverlay.addItem(new OverlayItem(new GeoPoint(latitude, longitude), "",""));
			overlays.add(pointOverlay);
		}
		// Added after the location and pickup overlays.
		overlays.add(carOverlay);

		locateButton = (Button) findViewById(R.id.main_left_btn);
		locateButton.setOnClickListener(new MainMapLocateClickListener(this));

		friendButton = (Button) findViewById(R.id.main_btn_user_list);
		String type = info.getRoadType();
		// A road type of "1" means the off-work (下班) route; any other value, including null, means
		// the to-work (上班) route. showStatus uses the same rule.
		String direction = type != null && type.equals("1") ? "下班" : "上班";
		friendButton.setText(direction + "好友");
		friendButton.setOnClickListener(new UserListClickListener(this));

		nextButton = (Button) findViewById(R.id.main_next_btn);
		nextButton.setOnClickListener(new NextItemClickListener(this));

		carButton = (Button) findViewById(R.id.main_car_btn);
		carButton.setOnClickListener(new FocusNextCarClickListener(this));

		zoomInButton = (Button) findViewById(R.id.main_zoom_in_btn);
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));

		zoomOutButton = (Button) findViewById(R.id.main_route_set_btn);
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		
		carpoolButton = (Button) findViewById(R.id.main_agree_btn);
		carpoolButton.setOnClickListener(new CarpoolRequestClickListener(this));

		uploadPointButton = (Button) findViewById(R.id.main_cancel_btn);
		uploadPointButton.setOnClickListener(new UploadPickupPointClickListener(this));

		if (userType == 0) {
			friendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_345x78_selector));
		}

		statusLayout = (RelativeLayout) findViewById(R.id.price_layout);
		statusText = (TextView) findViewById(R.id.txt_status);
		statusText.setOnClickListener(new MessageStreamClickListener(this));
		// CarpoolManager is set up (player, user, mode, search) before the car listener is
		// registered.
		CarpoolManager.getOrCreate(this).setVoicePlayer(soundPlayer);
		CarpoolManager.getOrCreate(this).setSelectedCarUser(userName);
		CarpoolManager.getOrCreate(this).setMode(userType);
		CarpoolManager.getOrCreate(this).initSearch(mapManager);

		statusListener = new NearbyCarsListener(this);
		// Both car-stepping buttons start disabled.
		nextButton.setEnabled(false);
		carButton.setEnabled(false);

		CarpoolManager.getOrCreate(this).addCarListener(statusListener, this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// User info is set before reporting starts; 15 is then passed as the reporting interval in
		// seconds.
		LocationReporter.getInstance(this).setUserInfo(userName, userType);
		LocationReporter.getInstance(this).startReporting();
		LocationReporter.getInstance(this).setIntervalSeconds(15);

		TelephonyManager tmgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		callListener = new MainMapPhoneStateListener(this);
		// Call-state events go to MainMapPhoneStateListener until onDestroy unregisters it with
		// LISTEN_NONE.
		tmgr.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		LocationManager lmgr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A map opened anew takes over the position: the tracker of the earlier one stops.
		if (gpsTracker != null)
			gpsTracker.stopUpdates();
		gpsTracker = new LocationHelper(lmgr);
		gpsTracker.startUpdates(false);

		// Without a stored position the mode is forced to 8 and the status line says that no route
		// has been published (code "3" in showStatus).
		if (latitude == 0 || longitude == 0) {
			mode = 8;
			showStatus("3");
		}
		
		if(mode == 3){
			Time now = new Time();
			now.setToNow();
			if(now.hour > 12){
				showStatus("非拼车时段，不能使用实时拼车");
			}else{
				showStatus("非拼车时段，不能使用实时拼车");
			}
		}
		
		com.umeng.a.b.a(false);
		com.umeng.a.b.a(this);
		
		// Requesting users cannot send a carpool request unless the profile's new status is 1.
		if(userType == 1 && newStatus != 1){
			carpoolButton.setEnabled(false);
		}
		addInfoView();
		Drawable markerDrawable = instance.getResources().getDrawable(R.drawable.common_mark);
		// One shared marker overlay, filled and re-added by showPointMarker.
		selectedOverlay = new MainMapOverlay(markerDrawable, instance);
		getSharedPreferences(prefsName, MODE_PRIVATE).getString(routePrefKey, "").equals("");
		AppUtils.setupNavigation(this, 3);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	Button carpoolButton;
	private Button uploadPointButton;
	Button zoomOutButton;
	Button zoomInButton;
	Button nextButton;
	private Button friendButton;
	Button carButton;
	private Button locateButton;
	/**
	 * -1 means nothing tapped yet; onItemTap stores the tapped car's index here.
	 */
	int selectedIndex = -1;
	private List overlays;
	private HashMap extras = new HashMap();
	boolean isBusy = false;

	int mode;
	private String extraInfo;
	MapController mapController;
	private Toast toast;
	ProgressDialog progressDialog;
	GeoPoint currentPoint;
	private String prefsName = "main";
	private String routePrefKey = "daohang";

	// 查找上一个(next为true)或下一个车辆的索引，越界时从另一端循环
	int findAdjacentIndex(int index, boolean next) {
		int p = index;
		int size = carOverlay.size();
		if (next) {
			p--;
			CarItem item;
			if (p >= 0) {
				item = (CarItem) carOverlay.getItem(p);
			} else {
				p = index;
			}
			if (p == index) {
				p = carOverlay.size() - 1;
				if (p >= 0) {
					item = (CarItem) carOverlay.getItem(p);
				} else {
					p = index;
				}
			}
		} else {
			p++;
			CarItem item;
			if (p < size) {
				item = (CarItem) carOverlay.getItem(p);
			} else {
				p = index;
			}
			if (p == index) {
				p = 0;
				if (p < size) {
					item = (CarItem) carOverlay.getItem(p);
				} else {
					p = index;
				}
			}
		}
		return p;
	}

	private int markerHeight;
	private boolean pendingRestart = false;
	private PhoneStateListener callListener;
	private ReplyListener loginOutListener = new LogoutResponseHandler(this);
	private ReplyListener upReadyListener = new UpReadyCarpoolResponseHandler(this);
	private ReplyListener parkGpsListener = new ParkGpsAckListener(this);

	/**
	 * False until some screen has created the tracker.
	 */
	public static boolean isGpsFixed() {
		if (gpsTracker == null)
			return false;
		return gpsTracker.isGpsFixed();
	}

	/**
	 * Sends the current position as the parking point and answers on parkGpsListener; on a
	 * JSONException the body is left as an empty string and is still sent.
	 */
	final boolean upParkGpsData(String userName) {
		JSONObject object = new JSONObject();
		JSONObject data = new JSONObject();
		String content = "";
		try {
			data.put("Seq", ConnectionManager.getInstance().getNextSeq());
			data.put("UserName", userName);
			// Also stored in currentPoint for later use.
			currentPoint = getCurrentLocation();
			data.put("Lon", currentPoint.getLongitudeE6());
			data.put("Lat", currentPoint.getLatitudeE6());
			object.put("UpParkGpsData", data);
			content = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(content, parkGpsListener, "upParkGpsData");
		return true;
	}
	
	// Point the driver is shown to after a route change, and the notice that goes with it.
	public static GeoPoint seeDaoBaoDian = new GeoPoint(0, 0);

	/**
	 * An empty notice is ignored; null throws NullPointerException on length().
	 */
	public static void setStringNotice(String notice) {
		if (notice.length() > 0)
			showStatus(notice);
	}

	/**
	 * Example: latitude 22543100 and longitude 0 gives 0,0, because both axes must be nonzero to
	 * use the stored position.
	 */
	public static GeoPoint getDefaultPoint() {
		GeoPoint point = null;
		if (latitude != 0 && longitude != 0)
			point = new GeoPoint(latitude, longitude);
		return point == null ? new GeoPoint(0, 0) : point;
	}

	/**
	 * Order of sources: the tracker's point, then for requesting users the stored profile
	 * position, otherwise the map's own location overlay; null only before any tracker exists.
	 */
	public static GeoPoint getCurrentLocation() {
		if (gpsTracker == null)
			return null;
		GeoPoint point = gpsTracker.getCurrentPoint();
		if (point == null) {
			point = userType == 1 ? new GeoPoint(latitude, longitude)
					: myLocationOverlay.getMyLocation();
		}
		return point;
	}

	/**
	 * Reports readiness for carpooling with the best known position; if getCurrentLocation gives
	 * null, the stored microdegree fields are sent instead. GpsState is 1 only when the tracker
	 * reports a fix.
	 */
	final boolean upReadyCarpool(String userName) {
		JSONObject object = new JSONObject();
		JSONObject data = new JSONObject();
		String content = "";
		try {
			data.put("Seq", ConnectionManager.getInstance().getNextSeq());
			data.put("UserName", userName);
			GeoPoint point = getCurrentLocation();
			if (point != null) {
				data.put("Lon", point.getLongitudeE6());
				data.put("Lat", point.getLatitudeE6());
			} else {
				data.put("Lon", longitude);
				data.put("Lat", latitude);
			}
			if (isGpsFixed())
				data.put("GpsState", 1);
			else
				data.put("GpsState", 0);
			object.put("UpReadyCarpool", data);
			content = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(content, upReadyListener, "upReadyCarpool");
		return true;
	}

	/**
	 * The flag is sent as UserType; the server's answer goes to LogoutResponseHandler.
	 */
	boolean loginOut(String userName, int flag) {
		JSONObject object = new JSONObject();
		JSONObject data = new JSONObject();
		String content = "";
		try {
			data.put("Seq", ConnectionManager.getInstance().getNextSeq());
			data.put("UserName", userName);
			data.put("UserType", flag);

			object.put("LoginOut", data);
			content = object.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(content, loginOutListener, "loginOut");
		return true;
	}

	public static void showMessageDialog(String msg) {
		messageText = msg;
		// onPrepareDialog re-applies messageText, so a reused dialog shows the new text.
		instance.showDialog(MESSAGE_DIALOG);
	}

	// 在地图上标记一个点并移动到该点，之前的标记会被移除
	public static void showPointMarker(int latitudeE6, int longitudeE6, String title) {
		List mapOverlays = mapView.getOverlays();
		for (int index = 0; index < mapOverlays.size(); index++) {
			Overlay overlay = (Overlay) mapOverlays.get(index);
			if (overlay instanceof MainMapOverlay) {
				mapView.getOverlays().remove(overlay);
				mapView.invalidate();
			}
		}
		GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
		mapView.getController().animateTo(point);
		List items = new ArrayList();
		items.add(new OverlayItem(point, title, title));
		// The shared overlay's items are replaced with a single item whose title and snippet are
		// both the given title.
		selectedOverlay.updateItems(items);
		mapView.getOverlays().add(selectedOverlay);
		mapView.invalidate();
	}

	/**
	 * Codes "1" to "4" expand to full sentences built with the route direction ("1" in the road
	 * type means 下班, else 上班), and code "1" also depends on the user type; any other text is shown
	 * as it is. Each message is also appended to the message stream.
	 */
	public static void showStatus(String msg) {
		// A session logged in as a taxi has no carpool map; its status line is the taxi map's.
		if (instance == null) {
			MainTaxiMapActivity.showMessage(msg);
			return;
		}
		PlaceInfo info = ((GolApp) instance.getApplication()).getUserInfo();
		String direction = "上班";
		String flag = info.getRoadType();
		if (flag != null && flag.equals("1"))
			direction = "下班";
		if (msg.equals("1"))
			msg = "现在是" + direction
					+ "拼车,"
					+ (info.getUserType() == 1 ? "您可以发拼车请求,等待车主回应" : "请等待乘客发拼车请求");

		if (msg.equals("2")) {
			msg = "现在是" + direction + "拼车,您还没有" + direction + "好友";
		}
		if (msg.equals("3")) {
			msg = "现在是" + direction + "拼车,您还没有发布路线";
		}
		if (msg.equals("4")) {
			msg = "现在是" + direction + "拼车,请求已发送,等待车主回应";
		}
		statusText.setText(msg);
		MessageStreamActivity.addMessage(msg);
	}

	/**
	 * Sends the position to the user in fromUserName with the given state flag, without a reply
	 * listener, unlike the other requests here.
	 */
	boolean uploadUserGps(int state) {
		JSONObject object = new JSONObject();
		JSONObject data = new JSONObject();
		String content = "";
		try {
			data.put("Seq", ConnectionManager.getInstance().getNextSeq());
			data.put("flag", state);
			data.put("FromUserName", fromUserName);
			data.put("ToUserName", userName);
			data.put("Lon", getCurrentLocation().getLongitudeE6());
			data.put("Lat", getCurrentLocation().getLatitudeE6());
			object.put("UpUserGps", data);
			content = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().send(content);
		return true;
	}

	public void releaseResources() {
		
	}

	/**
	 * The flag is cleared before the new screen starts, so one pending request launches only one
	 * restart.
	 */
	final void restartIfPending() {
		if (pendingRestart) {
			pendingRestart = false;
			Intent intent = new Intent(this, MainMapActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Order matters: the map manager is destroyed and reporting and notifications stop before
	 * finish(); System.exit(0) then ends the whole process, not just this screen.
	 */
	final void exitApp() {
		releaseResources();
		mapManager.destroy();
		LocationReporter.getInstance(this).stopReporting();
		CarpoolManager.getOrCreate(this).cancelNotifications();
		finish();
		System.exit(0);
	}

	/**
	 * One Toast is reused: cancelling it before showing the new text replaces a message still on
	 * screen instead of queuing behind it.
	 */
	final void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast.cancel();
			toast.setText(text);
			toast.show();
		}
	}

	public static String getUserName() {
		return userName;
	}

	@Override
	public void onItemTap(String key, int index, String detail) {
		selectedIndex = index;
		TextView taxiInfo = (TextView) popupView
				.findViewById(R.id.car_info_text);
		taxiInfo.setText(key);
		if (detail != null && !detail.equalsIgnoreCase("")) {
			ImageView iv = (ImageView) popupView
					.findViewById(R.id.userIconPopupImageView);
			ImageLoader.getInstance().loadImage(detail, iv, new MainMapImageCallback(this, iv));
		}
		OverlayItem item = carOverlay.getItem(index);
		GeoPoint point = item.getPoint();
		// BOTTOM_CENTER with a y offset of -markerHeight puts the popup's bottom edge one marker
		// height above the point, so it sits above the icon.
		MapView.LayoutParams params = new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, point, 0,
				-markerHeight, MapView.LayoutParams.BOTTOM_CENTER);
		popupView.setLayoutParams(params);
		popupView.setVisibility(View.VISIBLE);
		Button requestButton = (Button) popupView.findViewById(R.id.main_add_car_request_button);
		CarItem ci = (CarItem) carOverlay.getItem(index);
		// Waiting-side users never see the request button; for requesting users it is rebound to
		// the tapped car on every tap.
		if(userType == 0){
			requestButton.setVisibility(View.GONE);
		} else {
			requestButton.setOnClickListener(new CarRequestClickListener(this, ci));
		}
	}

	View popupView;

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The taxi entry is added only for requesting users; the rest are added for both types, in
		// this order.
		MenuItem item = menu.add(0, MENU_ROUTESET, 0, "路线设置");
		item.setIcon(android.R.drawable.ic_menu_mapmode);
		item = menu.add(0, MENU_USER_LIST, 0, "拼车好友");
		item.setIcon(android.R.drawable.ic_menu_myplaces);
		item = menu.add(0, MENU_USER_LOCATION, 0, "他(她)在哪");
		item.setIcon(android.R.drawable.ic_menu_mylocation);
		if (userType == 1) {
			item = menu.add(0, SUPER_DAOHANG, 0, "的士一键通");
			item.setIcon(android.R.drawable.ic_menu_directions);
		}
		item = menu.add(0, MENU_ACCOUNT, 0, "账户");
		item.setIcon(android.R.drawable.ic_menu_info_details);
		item = menu.add(0, MENU_SYSTEM, 0, "更多");
		item.setIcon(android.R.drawable.ic_menu_manage);
		item = menu.add(0, MENU_EXIT, 0, "退出");
		item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		int id = item.getItemId();
		switch (id) {
		case MENU_SYSTEM:
			intent = new Intent(this, SystemActivity.class);
			startActivity(intent);
			return true;
		case MENU_EXIT:
			// Ask before exiting the application
			showDialog(EXIT_DIALOG);
			return true;
		// The pickup point is uploaded only with a GPS fix; otherwise a toast explains why and the
		// request is not sent.
		case UPLOAD_PICKUP_POINT:
			if (!isGpsFixed()) {
				showToast("Gps未定位，无法上传上车点");
				return true;
			}
			progressDialog = ProgressDialog.show(this, "",
					getString(R.string.dialog_message_uplogin), true);
			upParkGpsData(userName);
			return true;
		case MENU_OPERATION:
			startActivity(new Intent(this, OperationActivity.class));
			return true;
		case MENU_ACCOUNT:
			intent = new Intent(this, AccountActivity.class);
			intent.putExtra("USER_NAME", userName);
			intent.putExtra("USER_TYPE", userType);
			startActivity(intent);
			return true;
		case MENU_ROUTESET:
			startActivity(new Intent(this, RoadActivity.class));
			return true;
		case MENU_USER_LIST:
			intent = new Intent(this, BindListActivity.class);
			PlaceInfo info = ((GolApp) getApplication()).getUserInfo();
			// Without profile info or a road type, the list opens without the temp_roadtype extra.
			if (info != null && info.getRoadType() != null) {
				// The road type must be a numeric string here, or parseInt throws
				// NumberFormatException.
				intent.putExtra("temp_roadtype", Integer
						.parseInt(info.getRoadType()));
			}
			startActivity(intent);
			return true;
		case MENU_USER_LOCATION:
			intent = new Intent(this, FindPositionActivity.class);
			intent.putExtra("USER_NAME", userName);
			intent.putExtra("USER_TYPE", userType);
			startActivity(intent);
			return true;
		case SUPER_DAOHANG:
			startActivity(new Intent(this, MainTaxiMapActivity.class));
			return true;
		}
		return false;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		AlertDialog.Builder builder = null;
		switch (id) {
		case EXIT_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("退出程序")
					.setMessage("是否要退出程序")
					.setCancelable(false)
					.setPositiveButton("退出", new LogoutConfirmListener(this))
					.setNegativeButton("返回", new MapDialogCancelListener(this));
			dialog = builder.create();
			break;
		case NONE_GPS_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("提醒")
					.setMessage("为了更好的体验爱拼拼车，请打开GPS卫星定位")
					.setCancelable(false)
					.setPositiveButton("确定", new OpenLocationSettingsListener(this))
					.setNegativeButton("取消", new LocationSettingsCancelListener(this));
			dialog = builder.create();
			break;
		case SEND_REQUEST_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("发送拼车请求?")
					.setMessage("GPS未定位，请确认您已到达上车点，继续发送？")
					.setCancelable(false)
					.setPositiveButton("确认", new ConfirmPositionListener(this))
					.setNegativeButton("返回", new PositionDialogCancelListener(this));
			dialog = builder.create();
			break;
		case ALERT_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.alert_msg_2)
					.setCancelable(false)
					.setPositiveButton("返回", new ShowDialogCancelListener(this));
			dialog = builder.create();
			break;
		case MESSAGE_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setMessage(messageText).setCancelable(false)
					.setPositiveButton("确定", new MessageDialogOkListener(this));
			dialog = builder.create();
			break;
		case LOCATION_REQUEST_DIALOG:
			builder = new AlertDialog.Builder(this);
			// Shows the request text held in dialogMessage; the two buttons agree to or refuse the
			// location request.
			builder.setTitle("提醒")
					.setMessage(dialogMessage)
					.setCancelable(true)
					.setPositiveButton("同意", new LocationRequestAgreeListener(this))
					.setNegativeButton("拒绝", new LocationRequestRefuseListener(this));
			dialog = builder.create();
			break;
		case GPS_FAILED_DIALOG:
			builder = new AlertDialog.Builder(this);
			builder.setMessage("无法定位GPS！无法传送您的位置").setCancelable(false)
					.setPositiveButton("返回", new LocationRequestAgainListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case EXIT_DIALOG:
			((AlertDialog) dialog).setMessage("是否要退出程序");
			break;
		case MESSAGE_DIALOG:
			((AlertDialog) dialog).setMessage(messageText);
			break;
		case LOCATION_REQUEST_DIALOG:
			((AlertDialog) dialog).setMessage(dialogMessage);
			break;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (location != null) {
			// Degrees are scaled to the microdegrees GeoPoint takes: 22.5431 becomes 22543100,
			// with the fraction beyond six decimals cut off by the int cast.
			GeoPoint point = new GeoPoint((int) (location.getLatitude() * 1E6),
					(int) (location.getLongitude() * 1E6));
			mapController.setCenter(point);
			showMessageDialog("onLocationChanged");
		}
	}

	/**
	 * Menu item ids and dialog ids are separate id spaces, so equal values such as MENU_EXIT and
	 * SEND_REQUEST_DIALOG (both 3) do not clash.
	 */
	private static final int MENU_ROUTESET = 9;
	private static final int MENU_USER_LIST = 10;
	private static final int MENU_USER_LOCATION = 11;
	private static final int MENU_ACCOUNT = 8;
	private static final int MENU_SYSTEM = 2;
	private static final int MENU_EXIT = 3;
	private static final int MENU_OPERATION = 7;
	private static final int UPLOAD_PICKUP_POINT = 5;
	private static final int SUPER_DAOHANG = 12;
	public static final int EXIT_DIALOG = 1;
	public static final int NONE_GPS_DIALOG = 2;
	public static final int SEND_REQUEST_DIALOG = 3;
	public static final int ALERT_DIALOG = 4;
	public static final int MESSAGE_DIALOG = 5;
	public static final int LOCATION_REQUEST_DIALOG = 6;
	public static final int GPS_FAILED_DIALOG = 7;

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with mapManager.start() in onResume so the map engine runs only while the screen
		// is in front.
		mapManager.stop();
		StatsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops rather than destroys the map manager; destroy happens only in exitApp.
		mapManager.stop();
		myLocationOverlay.disableMyLocation();
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
		// A later map's tracker is its own.
		if (instance == this)
			gpsTracker.stopUpdates();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
		mapManager.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences info = getSharedPreferences("preferences", 0);
		if (info == null) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 当按下back键时，会通过该函数回调
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 handles only the first press, so holding Back does not queue exit
		// dialogs; returning true keeps the default handling from finishing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
			// 这里的return true表示该函数把back事件处理掉了。
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
