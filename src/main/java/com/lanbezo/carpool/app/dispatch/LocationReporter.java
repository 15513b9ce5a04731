/*
 * Periodically uploads the device position as a "Gps" JSON message. One shared instance, made by
 * the first getInstance(Context) call, owns a TimedTicker whose LocationTickHandler calls
 * reportLocation on each tick, every 10 s by default. setUserInfo supplies the user name sent with
 * uploads, and startReporting and stopReporting run or halt the ticker. Positions and fix state
 * come from MainMapActivity, and ReportAckHandler reports upload replies through showToast.
 */
package com.lanbezo.carpool.app.dispatch;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.util.LocationHelper;
import com.lanbezo.carpool.util.TimedTicker;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationReporter {
    private static LocationReporter instance;

    private int userType;
    private String userName;

    private TimedTicker timer;
    private long intervalMs;
    private GeoPoint currentLocation;
    private GeoPoint lastLocation;

    private boolean wasGpsFixed;
    private boolean gpsFixed;
	private boolean paused;

	private ReplyListener ackListener;
	private Context context;
	private Toast toast;

	private LocationReporter(Context context) {
		this.context = context;
		this.intervalMs = 10000L;
		this.wasGpsFixed = false;
		this.gpsFixed = true;

		this.timer = new TimedTicker(this.intervalMs,
									 new LocationTickHandler(this));
		this.ackListener = new ReportAckHandler(this);
	}

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static LocationReporter getInstance() {
		return LocationReporter.instance;
	}

	/**
	 * Only the first call's context is kept; later ones are ignored.
	 */
	public static LocationReporter getInstance(Context context) {
		if (LocationReporter.instance == null) {
			LocationReporter.instance = new LocationReporter(context);
		}
		return LocationReporter.instance;
	}

	/**
	 * One Toast is reused: a showing toast is cancelled and shown again with the new text rather
	 * than stacking another.
	 */
	void showToast(String text) {
		if (this.toast == null) {
			this.toast = Toast.makeText(this.context, text,
									    Toast.LENGTH_SHORT);

			this.toast.setGravity(Gravity.CENTER, 0, 0);
			this.toast.show();
		} else {
			this.toast.cancel();
			this.toast.setText(text);
			this.toast.show();
		}
	}

    /**
     * Null points, and points with either coordinate exactly 0 or 1, are skipped without sending,
     * and every path returns true. Coordinates go out as integer E6 values, with GpsState 1 or 0
     * taken from MainMapActivity.isGpsFixed().
     */
    private boolean uploadLocation(String userName, GeoPoint point,
								   boolean isLowFrequentMode) {
        // 上传坐标
		if (point == null
			|| point.getLongitudeE6() == 0
			|| point.getLatitudeE6() == 0
			|| point.getLongitudeE6() == 1
			|| point.getLatitudeE6() == 1) {
		    return true;
		}

		String json = "";
		JSONObject objectData = new JSONObject();
		JSONObject obj = new JSONObject();
		try {
			objectData.put("UserName", userName);
			if (point != null) {
			    objectData.put("Lon", point.getLongitudeE6());
			    objectData.put("Lat", point.getLatitudeE6());
			}

			if (MainMapActivity.isGpsFixed()) {
				objectData.put("GpsState", 1);
			} else {
				objectData.put("GpsState", 0);
			}

			obj.put("Gps", objectData);
			json = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		ConnectionManager.getInstance().send(json);
		return true;
    }

    final String getString(int resId) {
    	return this.context.getString(resId);
    }

    public void setIntervalSeconds(int sec) {
    	// Seconds become milliseconds, so 30 gives 30000. The old ticker is stopped and replaced,
    	// and the new one starts at once even if reporting had been stopped.
    	this.intervalMs = sec * 1000;
    	this.timer.stop();

    	this.timer = new TimedTicker(this.intervalMs,
								 	 new LocationTickHandler(this));

    	this.timer.startNow();
    }

    // 设置上传信息
    public void setUserInfo(String code, int type) {
    	this.userName = code;
    	this.userType = type;
    }

    public void startReporting() {
    	this.timer.startNow();
    }

    public void stopReporting() {
    	this.timer.stop();
    }

    // 供外部显式调用的函数，上传当前位置
    public void reportCurrentLocation() {
	    // Skips the paused check and the fix-state tracking that reportLocation uses.
	    GeoPoint point = MainMapActivity.getCurrentLocation();
	    if (point != null) {
	    	uploadLocation(this.userName, point, true);
	    }
    }

    // 内部调用的函数，上传当前位置
    void reportLocation() {
    	// While paused, a tick sends nothing and leaves the stored samples unchanged.
    	if (this.paused) {
    		return;
    	}

	    // The previous sample is shifted back before the new one is read, so the check below
	    // compares this tick with the last one.
	    this.lastLocation = this.currentLocation;
	    this.wasGpsFixed = this.gpsFixed;

		this.currentLocation = MainMapActivity.getCurrentLocation();
	    this.gpsFixed = MainMapActivity.isGpsFixed();

	    if (this.gpsFixed != this.wasGpsFixed) {
	    	uploadLocation(this.userName, this.currentLocation, true);
	    } else {
	    	Log.d("carpool", "upload location:" + this.lastLocation
	    					 + "--" + this.currentLocation);

	    	if (LocationHelper.mockLocation && this.currentLocation != null) {
	    		Log.d("carpool", "upload location:" + this.currentLocation);
	    		uploadLocation(this.userName, this.currentLocation, false);
	    	} else {
	    		Log.d("carpool", "upload location:" + this.currentLocation);
    	    	uploadLocation(this.userName, this.currentLocation, false);
	    	}
	    }
    }

    /**
     * Any exception from the lookup yields null instead of propagating.
     */
    public GeoPoint getCurrentLocation() {
    	GeoPoint point = null;
    	try {
    		point = MainMapActivity.getCurrentLocation();
    	} catch (Exception ex) {
    	}

    	return point;
    }
}
