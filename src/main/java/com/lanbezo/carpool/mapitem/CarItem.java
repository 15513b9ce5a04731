/*
 * Represents one car or user as a Baidu map overlay item that can also be passed as a Parcelable.
 * The public constructor fixes the map point and overlay title; the rest, such as status, online
 * state, fee and destination, is filled in through setters, several of which are aliases for one
 * field. CarOverlay reads flag to pick each item's marker and builds tap text from nick, online,
 * flag, car number and free seats. The point is not parcelled, so a rebuilt item sits at (0, 0)
 * until withLocation makes a placed copy.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;

public class CarItem extends OverlayItem implements Parcelable {
	
	String userName;
	String userNick;
	String carNumber;
	String phoneNumber;
	int freeSeats;
	int carType;
	String statusText;
	int distance;
	int endLat;
	int endLon;
	/**
	 * requestState, endTitle, endLat and endLon are not reset by the constructor, so they start
	 * null or 0 until set.
	 */
	String requestState;
	String endTitle;
    /**
     * flag selects the marker icon in CarOverlay.setItems and, when 1, switches the tap text to
     * the online-without-fix wording; setGpsState and setFlag both write it.
     */
    int flag;
    String picUrl;
    String carColor;
    String pinFee;
    int status;
    int online;
    String longStatus;
	
	/**
	 * Fields are reset to defaults, then overwritten by the arguments. No free seats forces flag
	 * 3; otherwise flag starts at 0. The snippet is always empty.
	 */
	public CarItem(GeoPoint point, String userName, String userNick, String carNumber, String phoneNumber, int freeSeats, int carType) {
		// The overlay title is the userName argument; the parcel constructor later reassigns the
		// userName field but not this title.
		super(point, userName, "");
		this.userName = "";
		this.userNick = "";
		this.carNumber = "";
		this.phoneNumber = "";
		this.freeSeats = 0;
		statusText = "";
		flag = 0;
		picUrl = "";
		carColor = "";
		pinFee = "";
		status = 0;
		online = 0;
		longStatus = "";
		this.carType = 0;
		// Default until setDistance or the parcel supplies a value.
		distance = 1073741823;
		this.userName = userName;
		this.carNumber = carNumber;
		this.userNick = userNick;
		this.freeSeats = freeSeats;
		this.carType = carType;
		this.phoneNumber = phoneNumber;
		//根据状态设置图标
		if (this.freeSeats == 0)
		{
			flag = 3;
		}
	}
	
	/**
	 * Returns a copy placed at point. distance and flag are not copied, so the copy gets the
	 * constructor defaults, including flag 3 for no free seats.
	 */
	public CarItem withLocation(GeoPoint point)
	{
		// A marker set on the source by CarOverlay.setItems is not carried over; the copy gets one
		// only when passed to setItems again. Example: a source with flag 1 and 2 free seats gives
		// a copy with flag 0.
		CarItem newItem = new CarItem(point, userName, userNick, carNumber, phoneNumber, freeSeats, carType);
		newItem.setStatusText(statusText);
		newItem.setPicUrl(picUrl);
		newItem.setCarColor(carColor);
		newItem.setPinFee(pinFee);
		newItem.setStatus(status);
		newItem.setLongStatus(longStatus);
		newItem.setOnline(online);
		newItem.setRequestState(requestState);
		newItem.setEndTitle(endTitle);
		newItem.setEndLat(endLat);
		newItem.setEndLon(endLon);
		return newItem;
	}
	
	public String getUserName() {
		return userName;
	}

	public String getUserNick() {
		return userNick;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Alias of setStatus: both write status.
	 */
	public void setCarpoolState(int carpoolState) {
		status = carpoolState;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	/**
	 * Same effect as setOnline.
	 */
	public void setOnlineState(int online) {
		this.online = online;
	}

	/**
	 * Writes flag, so it changes both the marker chosen at the next CarOverlay.setItems and the
	 * tap text.
	 */
	public void setGpsState(int gpsState) {
		flag = gpsState;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Does not update flag: the flag 3 for no free seats is only applied by the constructor.
	 */
	public void setFreeSeats(int freeSeats) {
		this.freeSeats = freeSeats;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public void setPinFee(String pinFee) {
		this.pinFee = pinFee;
	}

	public void setLongStatus(String longStatus) {
		this.longStatus = longStatus;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	/**
	 * Alias of setRequestState; both write requestState.
	 */
	public void setTaxiState(String taxiState) {
		requestState = taxiState;
	}

	public void setRequestState(String requestState) {
		this.requestState = requestState;
	}

	public void setEndTitle(String endTitle) {
		this.endTitle = endTitle;
	}

	public void setEndLat(int endLat) {
		this.endLat = endLat;
	}

	public void setEndLon(int endLon) {
		this.endLon = endLon;
	}

	public String getLongStatus() {
		return longStatus;
	}
	
	public int getOnline() {
		return online;
	}

	/**
	 * Changing flag does not swap the displayed marker by itself; CarOverlay applies markers only
	 * in setItems.
	 */
	public void setFlag(int newFlag) {
		flag = newFlag;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public int getFreeSeats() {
		return freeSeats;
	}

	public String getStatusText() {
		return statusText;
	}

	public int getCarType() {
		return carType;
	}

	public int getDistance() {
		return distance;
	}

	public int getFlag() {
		return flag;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getCarColor() {
		return carColor;
	}

	public String getPinFee() {
		return pinFee;
	}

	public String getRequestState() {
		return requestState;
	}

	public String getEndTitle() {
		return endTitle;
	}

	/**
	 * Starts from the constructor defaults at (0, 0), then replaces them in writeToParcel order.
	 * The flag read from the parcel overrides the flag 3 set for no free seats.
	 */
	CarItem(Parcel in) {
		// The overlay title stays empty because this() passes an empty name; only the userName
		// field is restored.
		this(new GeoPoint(0, 0), "","","", "", 0, 0);
		userName = in.readString();
		userNick = in.readString();
		carNumber = in.readString();
		phoneNumber = in.readString();
		freeSeats = in.readInt();
		carType = in.readInt();
		statusText = in.readString();
		distance = in.readInt();
		flag = in.readInt();
		picUrl = in.readString();
		
		requestState = in.readString();
		endTitle = in.readString();
		endLat = in.readInt();
		endLon = in.readInt();
		carColor = in.readString();
		pinFee = in.readString();
		status = in.readInt();
		online = in.readInt();
		longStatus = in.readString();
	}
	
	public static final Parcelable.Creator CREATOR 
    	= new CarItemCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeString(userNick);
		dest.writeString(carNumber);
		dest.writeString(phoneNumber);
		dest.writeInt(freeSeats);
		dest.writeInt(carType);
		dest.writeString(statusText);
		dest.writeInt(distance);
		dest.writeInt(flag);
		dest.writeString(picUrl);	
		dest.writeString(requestState);
		dest.writeString(endTitle);
		dest.writeInt(endLat);
		dest.writeInt(endLon); 
		dest.writeString(carColor);
		dest.writeString(pinFee);
		dest.writeInt(status);
		dest.writeInt(online);
		dest.writeString(longStatus);
	}
}
