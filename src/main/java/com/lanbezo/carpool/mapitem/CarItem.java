package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.OverlayItem;

/**
 * Car marker on the map that can also be parcelled. The map point is not written, so an
 * unparcelled item sits at (0, 0).
 */
public class CarItem extends OverlayItem implements Parcelable {
	
	String plate;
	String driverName;
	String phone;
	String route;
	int state;
	int carType;
	String note;
	int seatsLeft;
	int fare;
	int total;
	String startPoint;
	String endPoint;
    int flag;
    String departTime; 
    String arriveTime;
    String startArea;
    int score;
    int ratio;
    String description;
	
	/**
	 * Fields are reset to defaults, then overwritten by the arguments. State 0 forces flag 3;
	 * otherwise flag starts at 0. The snippet is always empty.
	 */
	public CarItem(GeoPoint arg0, String name, String dname, String dphone, String route, int state, int carType) {
		super(arg0, name, "");
		plate = "";
		driverName = "";
		phone = "";
		this.route = "";
		this.state = 0;
		note = "";
		flag = 0;
		departTime = "";
		arriveTime = "";
		startArea = "";
		score = 0;
		ratio = 0;
		description = "";
		this.carType = 0;
		// Default until setSeatsLeft or the parcel supplies a value.
		seatsLeft = 1073741823;
		plate = name;
		phone = dphone;
		driverName = dname;
		this.state = state;
		this.carType = carType;
		this.route = route;
		//根据状态设置图标
		if (this.state == 0)
		{
			flag = 3;
		}
	}
	
	/**
	 * Returns a copy placed at point. seatsLeft and flag are not copied, so the copy gets the
	 * constructor defaults, including flag 3 for state 0.
	 */
	public CarItem withPoint(GeoPoint point)
	{
		CarItem newItem = new CarItem(point, plate, driverName, phone, route, state, carType);
		newItem.setNote(note);
		newItem.setDepartTime(departTime);
		newItem.setArriveTime(arriveTime);
		newItem.setStartArea(startArea);
		newItem.setScore(score);
		newItem.setDescription(description);
		newItem.setRatio(ratio);
		newItem.setStartPoint(startPoint);
		newItem.setEndPoint(endPoint);
		newItem.setFare(fare);
		newItem.setTotal(total);
		return newItem;
	}
	
	// Names the server messages use, each kept in the field its readers use.
	public String getUserName() {
		return plate;
	}

	public String getUserNick() {
		return driverName;
	}

	public int getStatus() {
		return score;
	}

	public void setStatus(int status) {
		score = status;
	}

	public void setCarpoolState(int carpoolState) {
		score = carpoolState;
	}

	public void setOnline(int online) {
		ratio = online;
	}

	public void setOnlineState(int online) {
		ratio = online;
	}

	public void setGpsState(int gpsState) {
		flag = gpsState;
	}

	public void setDistance(int distance) {
		seatsLeft = distance;
	}

	public void setFreeSeats(int freeSeats) {
		state = freeSeats;
	}

	public void setPicUrl(String picUrl) {
		departTime = picUrl;
	}

	public void setCarColor(String carColor) {
		arriveTime = carColor;
	}

	public void setPinFee(String pinFee) {
		startArea = pinFee;
	}

	public void setLongStatus(String longStatus) {
		description = longStatus;
	}

	public void setStatusText(String statusText) {
		note = statusText;
	}

	public void setTaxiState(String taxiState) {
		startPoint = taxiState;
	}

	public void setRequestState(String requestState) {
		startPoint = requestState;
	}

	public void setEndTitle(String endTitle) {
		endPoint = endTitle;
	}

	public void setEndLat(int endLat) {
		fare = endLat;
	}

	public void setEndLon(int endLon) {
		total = endLon;
	}

	public CarItem withLocation(GeoPoint point) {
		return withPoint(point);
	}

	public String getDescription() {
		return description;
	}
	
	public void setScore(int score) {
		this.score = score;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getScore() {
		return score;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	public int getRatio() {
		return ratio;
	}
	/**
	 * State 0 forces flag 3; any other state leaves the current flag unchanged.
	 */
	public void setState(int state) {
		this.state = state;
		if (this.state == 0)
		{
			flag = 3;
		}
	}
	
	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public String getPlate() {
		return plate;
	}

	public void setSeatsLeft(int seatsLeft) {
		this.seatsLeft = seatsLeft;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setFlag(int newFlag) {
		flag = newFlag;
	}

	public void setStartArea(String startArea) {
		this.startArea = startArea;
	}

	public String getPhone() {
		return phone;
	}

	public void setFare(int fare) {
		this.fare = fare;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public String getRoute() {
		return route;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}
	
	public int getState() {
		return state;
	}

	public String getNote() {
		return note;
	}

	public int getCarType() {
		return carType;
	}

	public int getSeatsLeft() {
		return seatsLeft;
	}

	public int getFlag() {
		return flag;
	}

	public String getDepartTime() {
		return departTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public String getStartArea() {
		return startArea;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public String getEndPoint() {
		return endPoint;
	}

	/**
	 * Starts from the constructor defaults at (0, 0), then replaces them in writeToParcel order.
	 * The flag read from the parcel overrides the flag 3 set for state 0.
	 */
	CarItem(Parcel in) {
		this(new GeoPoint(0, 0), "","","", "", 0, 0);
		plate = in.readString();
		driverName = in.readString();
		phone = in.readString();
		route = in.readString();
		state = in.readInt();
		carType = in.readInt();
		note = in.readString();
		seatsLeft = in.readInt();
		flag = in.readInt();
		departTime = in.readString();
		
		startPoint = in.readString();
		endPoint = in.readString();
		fare = in.readInt();
		total = in.readInt();
		arriveTime = in.readString();
		startArea = in.readString();
		score = in.readInt();
		ratio = in.readInt();
		description = in.readString();
	}
	
	public static final Parcelable.Creator CREATOR 
    	= new CarItemCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(plate);
		dest.writeString(driverName);
		dest.writeString(phone);
		dest.writeString(route);
		dest.writeInt(state);
		dest.writeInt(carType);
		dest.writeString(note);
		dest.writeInt(seatsLeft);
		dest.writeInt(flag);
		dest.writeString(departTime);	
		dest.writeString(startPoint);
		dest.writeString(endPoint);
		dest.writeInt(fare);
		dest.writeInt(total); 
		dest.writeString(arriveTime);
		dest.writeString(startArea);
		dest.writeInt(score);
		dest.writeInt(ratio);
		dest.writeString(description);
	}
}
