/*
 * Keeps one shared view of other users' cars (itemsByName, snapshotted into carItems) and of taxis
 * (taxiItems), and updates it from server pushes. The constructor registers one handler object per
 * message type with ConnectionManager. Each handler parses the JSON, changes items in these maps,
 * and then calls refreshCarList or refreshTaxiList, which sort a copy and pass it to the
 * registered listeners. User-facing messages either show at once or wait in pendingMessages and
 * pendingNotices. checkDistanceAlerts drains them one per call, and only while voicePlayer is
 * idle, so setVoicePlayer must run before it.
 */
package com.lanbezo.carpool.app.dispatch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.lanbezo.carpool.R;
import com.lanbezo.carpool.app.BaseActivity;
import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.GeoUtils;
import com.lanbezo.carpool.util.TimedTicker;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ResponseListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.HashedWheelTimer;
import org.json.JSONArray;
import org.json.JSONObject;

public class CarpoolManager implements MKSearchListener {
	/**
	 * Stays null until getOrCreate runs, so getInstance can return null early in startup.
	 */
	private static CarpoolManager instance = null;

	public static CarpoolManager getInstance() {
		return instance;
	}

	/**
	 * Only the first call's context is used; later calls return the existing manager and ignore
	 * their argument.
	 */
	public static CarpoolManager getOrCreate(Context context) {

		if (instance == null) {
			instance = new CarpoolManager(context);
		}
		return instance;
	}

	private BMapManager mapManager;
	private Context activityContext;
	private MKSearch search;
	private SoundPlayer voicePlayer;
	/**
	 * Keyed by user name; the taxi handlers read and change this map directly.
	 */
	public HashMap<String, CarItem> taxiItems;
	HashMap<String, String> labels;
	private HashMap pendingItems;
	/**
	 * In this code 0 queues messages and alerts on statuses 4 to 6, 1 shows messages at once and
	 * alerts on statuses 2 and 3, and 2 sorts cars by distance only.
	 */
	int mode;
	String selectedCarUser;
	/**
	 * Set by ReadyCarpoolConfirmHandler to the user whose carpool was confirmed.
	 */
	String confirmedCarUser;
	private Toast toast;
	private NotificationManager notificationManager;
	private ResponseListener downBoundUserStatusHandler = new UserStatusHandler(
			this);
	private ResponseListener gpsHandler = new GpsHandler(this);
	private ResponseListener userInfoHandler = new UserListHandler(this);
	private ResponseListener userTaxiHandler = new TaxiUserListHandler(this);
	private ResponseListener sendBindInfoHandler = new BindInfoHandler(this);
	private ResponseListener userPayHandler = new PayHandler(this);
	private ResponseListener requestUserGpsHandler = new LocationRequestHandler(
			this);
	private ResponseListener userGpsHandler = new DownUserGpsHandler(this);
	private ResponseListener getInReqConfirmHandler = new DownGetInReqConfirmHandler(
			this);
	private ResponseListener readyCarpoolConfirmHandler = new ReadyCarpoolConfirmHandler(
			this);

	private ResponseListener sureTaxiHandler = new SureTaxiHandler(this);
	private ResponseListener taxiOtherHandler = new TaxiOtherHandler(this);
	private ResponseListener loginOutTaxiHandler = new LoginOutTaxiHandler(this);
	private ResponseListener requestTaxiToCarHandler = new RequestTaxiToCarHandler(
			this);
	private ResponseListener heartHandler = new HeartHandler(this);

	private ArrayList<CarListListener> carListListeners;
	private ArrayList<CarListCallback> taxiListListeners;
	/**
	 * A snapshot of itemsByName values. refreshCarList replaces it with a sorted copy, and
	 * getCarList returns this same reference.
	 */
	ArrayList<CarItem> carItems;
	Context appContext;
	/**
	 * The authoritative car map keyed by user name; every car handler edits its items in place.
	 */
	HashMap<String, CarItem> itemsByName;
	/**
	 * One pending distance notice per user, as "text#sound". A later put for the same user
	 * overwrites the earlier one.
	 */
	private HashMap<String, String> pendingNotices;
	/**
	 * FIFO of "text#sound" strings. A sound part of "*" plays the system notification ringtone;
	 * any other sound part goes to voicePlayer.play.
	 */
	ArrayList<String> pendingMessages;
	/**
	 * Never changes, so each new notification replaces the previous one instead of stacking.
	 */
	private int notificationId = 1;

	/**
	 * User names already alerted by checkNearbyCars, or already noticed in each distance band.
	 * Nothing in this class removes names, so each alert fires once per user for the manager's
	 * lifetime.
	 */
	private ArrayList<String> nearAlerted;
	private ArrayList<String> within50m;
	private ArrayList<String> within200m;
	private ArrayList<String> within1000m;
	/**
	 * Location at the last full distance recompute; null until checkDistanceAlerts first sees a
	 * location.
	 */
	private GeoPoint lastPoint;

	/**
	 * ConnectionManager.getInstance() must already return a live connection here, because every
	 * handler is registered during construction.
	 */
	public CarpoolManager(Context context) {
		carItems = new ArrayList<CarItem>();
		itemsByName = new HashMap<String, CarItem>();
		lastPoint = null;
		taxiItems = new HashMap<String, CarItem>();
		labels = new HashMap<String, String>();
		pendingMessages = new ArrayList<String>();
		pendingNotices = new HashMap<String, String>();
		pendingItems = new HashMap();
		appContext = context;
		carListListeners = new ArrayList<CarListListener>();
		taxiListListeners = new ArrayList<CarListCallback>();
		nearAlerted = new ArrayList<String>();
		within50m = new ArrayList<String>();
		within200m = new ArrayList<String>();
		within1000m = new ArrayList<String>();
		// Taken from the constructor's context so notifications work without an activity.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		ConnectionManager.getInstance().registerResponseListener(
				"DownBoundUserStatus", this.downBoundUserStatusHandler);

		ConnectionManager.getInstance().registerResponseListener("Gps",
				this.gpsHandler);

		ConnectionManager.getInstance().registerResponseListener(
				"DownGetInReqConfirm", this.getInReqConfirmHandler);

		ConnectionManager.getInstance().registerResponseListener(
				"DownReadyCarpoolConfirm", this.readyCarpoolConfirmHandler);
		ConnectionManager.getInstance().registerResponseListener("Heart",
				this.heartHandler);

		ConnectionManager.getInstance().registerResponseListener("DownUserPay",
				this.userPayHandler);

		ConnectionManager.getInstance().registerResponseListener(
				"DownUserInfo", this.userInfoHandler);
		ConnectionManager.getInstance().registerResponseListener(
				"SendBindInfo", this.sendBindInfoHandler);

		ConnectionManager.getInstance().registerResponseListener(
				"DownRequstUserGps", this.requestUserGpsHandler);
		ConnectionManager.getInstance().registerResponseListener("DownUserGps",
				this.userGpsHandler);

		ConnectionManager.getInstance().registerResponseListener(
				"DownUserTaxi", this.userTaxiHandler);
		ConnectionManager.getInstance().registerResponseListener(
				"SureTaxiToCk", this.sureTaxiHandler);

		ConnectionManager.getInstance().registerResponseListener(
				"RequestTaxiToCar", this.requestTaxiToCarHandler);
		ConnectionManager.getInstance().registerResponseListener(
				"LoginOutTaxi", this.loginOutTaxiHandler);
		ConnectionManager.getInstance().registerResponseListener("TaxiOther",
				this.taxiOtherHandler);
	}

	String getStringById(int id) {
		return appContext.getString(id);
	}

	/**
	 * Mode 0 defers the message to checkDistanceAlerts. Mode 1 shows it on the map and as a
	 * notification at once. Any other mode drops it.
	 */
	final void addMessage(String message, int mode) {
		if (mode == 0)
			this.pendingMessages.add(message);
		else if (mode == 1) {
			showOnMap(message);
			showNotification(message);
		}
	}

	/**
	 * Tapping the notification opens MainMapActivity, and FLAG_AUTO_CANCEL removes it after the
	 * tap. Vibration and the default sound are added on top of the builder's settings.
	 */
	final void showNotification(String message) {
		CharSequence tickerText = message;
		long when = System.currentTimeMillis();

		Intent notificationIntent = new Intent(appContext, MainMapActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0,
				notificationIntent, 0);

		Notification notification = new Notification.Builder(appContext)
				.setSmallIcon(R.drawable.icon).setTicker(tickerText).setWhen(when)
				.setContentTitle(appContext.getString(R.string.app_name))
				.setContentText(message).setContentIntent(contentIntent).build();
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(notificationId, notification);
	}

	final void showOnMap(String message) {
		MainMapActivity.showStatus(message);
	}

	/**
	 * One Toast is created and reused. Cancelling it before setText lets the new text replace one
	 * that is still showing.
	 */
	final void showToast(String message) {
		if (toast == null) {
			toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			toast.cancel();
			toast.setText(message);
			toast.show();
		}
	}

	/**
	 * Period in milliseconds handed to the TimedTicker that drives RefreshHandler.
	 */
	int interval = 3000;
	TimedTicker refreshTimer = new TimedTicker(interval, new RefreshHandler(
			this));

	final void startTimer() {
		// A state of 1 returns early, so repeated calls do not restart the ticker.
		// UserStatusHandler calls this on every status push in mode 0.
		if (this.refreshTimer.getState() == 1)
			return;

		this.refreshTimer.startNow();
	}

	// The car the passenger is riding with, and the route to the current carpool target, as
	// MoreInfoActivity keeps them after a boarding confirmation.
	public static CarItem currentCar;
	/**
	 * Set both by setTargetPersonState and by updateDests.
	 */
	private String targetPerson;
	private ArrayList<GeoPoint> dests = new ArrayList<GeoPoint>();
	private boolean scheduling = true;

	public String getTargetPerson() {
		return targetPerson;
	}

	/**
	 * Gives the car of that user the carpool state and makes target the current target.
	 */
	public void setTargetPersonState(String userName, int state, String target) {
		CarItem item = this.itemsByName.get(userName);
		if (item != null)
			item.setCarpoolState(state);
		targetPerson = target;
	}

	public void setSchedule(boolean on) {
		scheduling = on;
	}

	/**
	 * The route flag of a reply: -1 or 0 when the route changed, 1 (the default) when it did not.
	 */
	public static int getRetMap(JSONObject reply) {
		JSONObject ack = getAck(reply);
		return ack == null ? 1 : ack.optInt("RetMap", 1);
	}

	/** The route points a reply carries. */
	public static JSONArray getMap(JSONObject reply) {
		JSONObject ack = getAck(reply);
		return ack == null ? null : ack.optJSONArray("Map");
	}

	/** The acknowledgement (XxxAck) a reply holds under its first key; null when there is none. */
	public static JSONObject getAck(JSONObject reply) {
		// Only the first key returned by keys() is looked at. A reply should therefore carry a
		// single top-level key, because JSONObject does not promise key order.
		return reply.optJSONObject(reply.keys().hasNext() ? reply.keys().next() : "");
	}

	public void create(boolean clear, boolean keep) {
		// Only clear has an effect: true empties dests, and false leaves everything as it was.
		if (clear)
			dests.clear();
	}

	/**
	 * Returns just the two endpoints, from then to, without any route search.
	 */
	public ArrayList<GeoPoint> getPath(GeoPoint from, GeoPoint to) {
		ArrayList<GeoPoint> path = new ArrayList<GeoPoint>();
		path.add(from);
		path.add(to);
		return path;
	}

	public void updateDests(String target, ArrayList<GeoPoint> path) {
		targetPerson = target;
		// Keeps the caller's list object itself, so later changes the caller makes to it show
		// through dests.
		dests = path;
	}

	public CarItem getCarItem(String user) {

		CarItem item = this.itemsByName.get(user);
		return item;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void initSearch(BMapManager mapManager) {
		this.mapManager = mapManager;
		search = new MKSearch();
		// Registers this manager as the search listener for the search results.
		search.init(this.mapManager, this);
	}

	public void setVoicePlayer(SoundPlayer player) {
		voicePlayer = player;
	}

	public void removeTaxiListener(CarListCallback listener) {
		// Removes by index so exactly the first equal listener goes; an absent listener is a
		// no-op.
		int index = this.taxiListListeners.indexOf(listener);
		if (index < 0)
			return;

		taxiListListeners.remove(index);
	}

	public void addTaxiListener(CarListCallback listener, Context context) {
		// The context is kept for notifyUser's alert dialog, and the most recently added
		// listener's context wins.
		activityContext = context;
		taxiListListeners.add(listener);
	}

	public void removeCarListener(CarListListener listener) {
		int index = carListListeners.indexOf(listener);
		if (index < 0)
			return;

		carListListeners.remove(index);
	}

	public void addCarListener(CarListListener listener, Context context) {
		activityContext = context;
		carListListeners.add(listener);
	}

	/**
	 * Unknown user names are ignored and no refresh happens.
	 */
	public void updateCarState(String userName, int carpoolState) {
		CarItem carItem = this.itemsByName.get(userName);
		if (carItem != null) {
			carItem.setCarpoolState(carpoolState);
			carItems = new ArrayList<CarItem>(itemsByName.values());
			refreshCarList();
		}
	}

	/**
	 * Drivers unknown to itemsByName are skipped, but the list is still re-sorted and pushed to
	 * listeners.
	 */
	public void confirmCars(String[] drivers) {
		for (String driver : drivers) {
			// Gives each known driver a fixed status text.
			if (this.itemsByName.get(driver) != null)
				this.itemsByName.get(driver)
						.setStatusText("\u5df2\u786e\u8ba4");
		}
		carItems = new ArrayList<CarItem>(itemsByName.values());
		refreshCarList();
	}

	public CarItem getTaxiItem(String user) // 获取出租车信息
	{
		CarItem item = this.taxiItems.get(user);
		return item;
	}

	/**
	 * Also clears the single notification that showNotification keeps replacing.
	 */
	public void cancelNotifications() {
		if (notificationManager != null)
			notificationManager.cancelAll();
	}

	/**
	 * Queues (with the ringtone as its sound) or shows the message like addMessage, then also
	 * raises an alert. If activityContext is null or not a BaseActivity, the exception is caught
	 * and MainMapActivity's static dialog is used instead.
	 */
	public void notifyUser(String message, int mode) {
		if (mode == 0)
			pendingMessages.add(message + "#*");
		else if (mode == 1) {
			showOnMap(message);
			showNotification(message);
		}

		try {
			BaseActivity activity = (BaseActivity) activityContext;
			activity.showAlert(message);
		} catch (Exception e) {
			MainMapActivity.showMessageDialog(message);
		}

	}

	/**
	 * Collections.sort is stable, so the sorts run from least to most significant key. Online
	 * state decides the order, ties fall back to long status, then status, then distance. Mode 2
	 * keeps distance order only.
	 */
	public void refreshCarList() {
		// Rebuilt from the map first, so callers that changed items need not refresh carItems
		// themselves.
		carItems = new ArrayList<CarItem>(itemsByName.values());
		Collections.sort(carItems, new CarDistanceComparator(this));
		if (mode != 2) {
			Collections.sort(carItems, new CarStatusComparator(this));
			// Example in mode 0: cars A (status 3) and B (status 1) with equal online and long
			// status end with B before A, because A is moved to the tail and the later stable
			// sorts keep that order.
			if (mode == 0) {
				// Status-3 items are collected first and moved in a second loop, because removing
				// them inside the first loop would shift the indices being walked.
				ArrayList<CarItem> carpooled = new ArrayList<CarItem>();
				for (int i = 0; i < carItems.size(); i++) {
					CarItem item = carItems.get(i);
					if (item.getStatus() == 3) {
						carpooled.add(item);
					}
				}
				// move these items to the end of the list
				for (int i = 0; i < carpooled.size(); i++) {
					CarItem item = carpooled.get(i);
					carItems.remove(item);
					carItems.add(item);
				}
			}

			Collections.sort(carItems, new CarLongStatusComparator(this));
			Collections.sort(carItems, new CarOnlineComparator(this));
		}
		// Every car listener receives the same list object, which carItems also holds.
		for (int i = 0; i < carListListeners.size(); i++) {
			CarListListener listener = carListListeners.get(i);
			listener.onCarsRefreshed(carItems);
		}
	}

	public void setSelectedCarUser(String user) {
		this.selectedCarUser = user;
	}

	/**
	 * Stable sorts: request state is the primary order and distance breaks ties. Listeners get a fresh
	 * list on each call.
	 */
	public void refreshTaxiList() {
		ArrayList<CarItem> taxis = new ArrayList<CarItem>(taxiItems.values());
		Collections.sort(taxis, new CarDistanceComparator(this));
		Collections.sort(taxis, new CarRequestStateComparator(this));
		for (int i = 0; i < taxiListListeners.size(); i++) {
			CarListCallback listener = taxiListListeners.get(i);
			listener.onCarsUpdated(taxis);
		}
	}

	public void markTaxiConfirmed(String userName) {
		// Uses state "2", the value SureTaxiHandler sets; the list is refreshed even when the user
		// is unknown.
		if (this.taxiItems.get(userName) != null)
			this.taxiItems.get(userName).setTaxiState("2");
		refreshTaxiList();
	}

	/**
	 * A new, unsorted copy in HashMap order, unlike the sorted list that listeners receive.
	 */
	public ArrayList<CarItem> getTaxiList() {
		ArrayList<CarItem> taxis = new ArrayList<CarItem>(taxiItems.values());
		return taxis;
	}

	/**
	 * An unknown user still triggers a refresh.
	 */
	public void markTaxiWaiting(String userName) {
		if (this.taxiItems.get(userName) != null)
			this.taxiItems.get(userName).setTaxiState("1");
		refreshTaxiList();
	}

	public String getLabel(String user) {
		return labels.get(user);
	}

	/**
	 * The live field, not a copy; it is replaced, not edited, on each refresh.
	 */
	public ArrayList<CarItem> getCarList() {
		return carItems;
	}

	/**
	 * Mode 0 considers only statuses 4 to 6; other modes consider only 2 and 3. A -1 coordinate
	 * marks an unknown position and is skipped. Each user alerts at most once, because
	 * nearAlerted only grows here.
	 */
	void checkNearbyCars() {

		GeoPoint myLocation = LocationReporter.getInstance(appContext)
				.getCurrentLocation();
		// With no current location, nothing is checked and stored distances stay as they are.
		if (myLocation != null) {

			for (int i = 0; i < carItems.size(); i++) {
				CarItem item = carItems.get(i);
				if (mode == 0) {
					if ((item.getStatus() != 4) && (item.getStatus() != 5)
							&& (item.getStatus() != 6)) {
						continue;
					}
				} else {
					if ((item.getStatus() != 2) && (item.getStatus() != 3)) {
						continue;
					}
				}

				int lon = item.getPoint().getLongitudeE6();
				int lat = item.getPoint().getLatitudeE6();
				if ((lon == -1) || (lat == -1)) {
					continue;
				}
				int dist = GeoUtils.distance(lon, lat,
						myLocation.getLongitudeE6(), myLocation.getLatitudeE6());

				item.setDistance(dist);
				// Example: a distance of 280 alerts once, while 300 or more never does.
				if (item.getDistance() < 300) {
					String message = "\u8ddd\u79bb " + item.getUserNick() + " "
							+ item.getDistance() + "\u7c73";
					if (!nearAlerted.contains(item.getUserName())) {
						showOnMap(message);
						showNotification(message);
						nearAlerted.add(item.getUserName());
					}
				}
			}

		}

	}

	/**
	 * Does two jobs. In mode 0 it refreshes distances and queues band notices. Then, in any mode,
	 * it plays at most one queued item if the voice player is idle. It returns true only when an
	 * item was played.
	 */
	boolean checkDistanceAlerts() {
		boolean played = false;

		if (mode == 0) {
			GeoPoint myLocation = LocationReporter.getInstance(appContext)
					.getCurrentLocation();
			if (myLocation != null) //refresh cars' distance
			{
				// The first call only records the location. Later calls recompute every car's
				// distance and re-sort only after a move of 20 or more from lastPoint. Example:
				// two steps of 15 each trigger on the second step, because lastPoint moves only
				// when a recompute happens.
				if (this.lastPoint != null) {
					int dist = GeoUtils.distance(lastPoint.getLongitudeE6(),
							lastPoint.getLatitudeE6(),
							myLocation.getLongitudeE6(),
							myLocation.getLatitudeE6());

					if (dist >= 20) {
						for (int i = 0; i < carItems.size(); i++) {
							CarItem item = carItems.get(i);
							int lon = item.getPoint().getLongitudeE6();
							int lat = item.getPoint().getLatitudeE6();
							if ((lon == -1) || (lat == -1)) {
								continue;
							}
							int d = GeoUtils.distance(lon, lat,
									myLocation.getLongitudeE6(),
									myLocation.getLatitudeE6());

							item.setDistance(d);
						}
						this.refreshCarList();
						lastPoint = myLocation;
					}
				} else
					lastPoint = myLocation;

				// Applies the same status filter as checkNearbyCars to pick which cars can get
				// band notices.
				for (int i = 0; i < carItems.size(); i++) {
					CarItem item = carItems.get(i);
					if (mode == 0) {
						if ((item.getStatus() != 4) && (item.getStatus() != 5)
								&& (item.getStatus() != 6)) {
							continue;
						}
					} else {
						if ((item.getStatus() != 2) && (item.getStatus() != 3)) {
							continue;
						}
					}
					int lon = item.getPoint().getLongitudeE6();
					int lat = item.getPoint().getLatitudeE6();
					if ((lon == -1) || (lat == -1)) {
						continue;
					}
					int dist = GeoUtils.distance(lon, lat,
							myLocation.getLongitudeE6(),
							myLocation.getLatitudeE6());

					item.setDistance(dist);
					// Bands are [200,1000), [50,200) and below 50, and each user alerts once per
					// band. pendingNotices is keyed by user name, so a nearer band's notice replaces
					// an unplayed farther one.
					if ((200 <= dist) && (dist < 1000)) {
						if (!this.within1000m.contains(item.getUserName())) {
							String message = "\u8ddd\u79bb "
									+ item.getUserNick()
									+ item.getDistance()
									+ "\u7c73";
							this.pendingNotices.put(item.getUserName(), message
									+ "#\u8ddd\u79bb1000\u7c73");

							this.within1000m.add(item.getUserName());
							// Entering a new band also makes LocationReporter send the current
							// location. Example: a distance of 150 matches only the middle band,
							// adds the user to within200m and overwrites any unplayed outer-band
							// notice.
							LocationReporter.getInstance()
									.reportCurrentLocation();
						}
					}

					if ((50 <= dist) && (dist < 200)) {
						if (!this.within200m.contains(item.getUserName())) {
							String message = "\u8ddd\u79bb "
									+ item.getUserNick()
									+ item.getDistance()
									+ "\u7c73";
							this.pendingNotices.put(item.getUserName(), message
									+ "#\u8ddd\u79bb200\u7c73");

							this.within200m.add(item.getUserName());
							LocationReporter.getInstance()
									.reportCurrentLocation();
						}
					}

					if (dist < 50) {
						if (!this.within50m.contains(item.getUserName())) {
							String message = "\u8ddd\u79bb "
									+ item.getUserNick()
									+ item.getDistance()
									+ "\u7c73";
							this.pendingNotices.put(item.getUserName(), message
									+ "#\u8ddd\u79bb50\u7c73");

							this.within50m.add(item.getUserName());
							LocationReporter.getInstance()
									.reportCurrentLocation();

							// On entering the innermost band, an UnpaidFeeHandler for this user
							// is handed over with a 60-second delay.
							String userName = item.getUserName();
							HashedWheelTimer timer = new HashedWheelTimer();
							timer.newTimeout(new UnpaidFeeHandler(this, userName),
									60L, TimeUnit.SECONDS);
						}
					}
				}

			}
		}

		// pendingMessages always goes before pendingNotices. Each item is split on "#": the first
		// part is shown, and the second part picks the ringtone ("*") or a voice clip. Ringtone
		// errors are ignored so the item is still removed.
		if (!this.voicePlayer.isPlaying()) {
			if (this.pendingMessages.size() != 0) {
				String[] result = this.pendingMessages.get(0).split("#");

				showOnMap(result[0]);
				showNotification(result[0]);
				if (result[1].equalsIgnoreCase("*"))
				{
					try {
						Uri notification = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						RingtoneManager.getRingtone(appContext
								.getApplicationContext(), notification).play();
					} catch (Exception e) {
					}
				} else
					this.voicePlayer.play(result[1]);

				this.pendingMessages.remove(0);
				played = true;
			} else if (!this.pendingNotices.isEmpty()) {
				// The notice played is whichever user the HashMap yields first, not the oldest
				// one.
				String userName = this.pendingNotices.keySet().iterator().next();

				String[] result = this.pendingNotices.get(userName).split("#");

				showOnMap(result[0]);
				showNotification(result[0]);
				if (result[1].equalsIgnoreCase("*"))
				{
					try {
						Uri notification = RingtoneManager
								.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						RingtoneManager.getRingtone(appContext
								.getApplicationContext(), notification).play();
					} catch (Exception e) {
					}
				} else
					this.voicePlayer.play(result[1]);

				this.pendingNotices.remove(userName);
				played = true;
			}
		}

		return played;
	}

	/**
	 * The fixed message goes through notifyUser with the current mode, so it can be queued rather
	 * than shown. offline is never set back to false in this class.
	 */
	public void onDisconnected() {
		String message = "\u60a8\u5df2\u6389\u7ebf\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u65b0\u767b\u5f55";
		notifyUser(message, mode);
		offline = true;
	}

	private boolean offline = false;

	public boolean isOffline() {
		return offline;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

	}
}
