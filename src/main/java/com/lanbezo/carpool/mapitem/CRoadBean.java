/*
 * Holds one route record with its timing and cost settings, and the owner's contact, car and
 * certification details, for passing between Android components as a Parcelable. All values are
 * set through plain setters and read through getters, with no checks or conversions; ints and
 * strings alike are kept as given. writeToParcel and the package-private parcel constructor define
 * the parcel layout. CRoadCreator, published as CREATOR, calls that constructor when Android
 * rebuilds the bean.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's route (to work or off work), also a carpool friend's, passed as a Parcelable. Times
 * are plain strings, so nothing here parses or checks their format.
 */
public class CRoadBean implements Parcelable {
	
	/**
	 * On a bean from the no-arg constructor, the four int fields start at 0 and the String fields
	 * at null; null strings survive a parcel round trip as null.
	 */
	String userName;
	int userType;
	/**
	 * direction and userType are stored as given; nothing here restricts them to a set of values.
	 */
	int direction;
	int roadId;
	String beginTime;
	String endTime;
	String week;
	String marks;
	String policy;
	String marksDis;
	String configCost;
	String configDis;
	String configSingle;
	String routes;
	String changed;
	String imageUrl;
	String nick;
	String bindType;
	String phone;
	String pinFee;
	/**
	 * seat is an int among string neighbours, so its position in the parcel matters: it sits
	 * between pinFee and carNumber in both parcel methods.
	 */
	int seat;
	String carNumber;
	String model;
	String color;
	String longStatus;
	String ctfStatus;
	String toDesc;
	public String getToDesc() {
		return toDesc;
	}
	public String getCtfStatus() {
		return ctfStatus;
	}
	public void setSeat(int seat) {
		this.seat = seat;
	}
	public void setCtfStatus(String ctfStatus) {
		this.ctfStatus = ctfStatus;
	}
	public String getLongStatus() {
		return longStatus;
	}
	public void setLongStatus(String longStatus) {
		this.longStatus = longStatus;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getModel() {
		return model;
	}
	public void setRoadId(int roadId) {
		this.roadId = roadId;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	
	public String getBindType() {
		return bindType;
	}
	public void setBindType(String bindType) {
		this.bindType = bindType;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPinFee() {
		return pinFee;
	}
	public void setPinFee(String pinFee) {
		this.pinFee = pinFee;
	}
	public int getSeat() {
		return seat;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public int getUserType() {
		return userType;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getDirection() {
		return direction;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public int getRoadId() {
		return roadId;
	}
	public void setMarks(String marks) {
		this.marks = marks;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setPolicy(String policy) {
		this.policy = policy;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setMarksDis(String marksDis) {
		this.marksDis = marksDis;
	}
	public String getWeek() {
		return week;
	}
	public void setChanged(String changed) {
		this.changed = changed;
	}
	public String getMarks() {
		return marks;
	}
	public void setConfigCost(String configCost) {
		this.configCost = configCost;
	}
	public String getPolicy() {
		return policy;
	}
	public void setConfigDis(String configDis) {
		this.configDis = configDis;
	}
	public String getMarksDis() {
		return marksDis;
	}
	public void setConfigSingle(String configSingle) {
		this.configSingle = configSingle;
	}
	public String getChanged() {
		return changed;
	}
	public void setRoutes(String routes) {
		this.routes = routes;
	}
	public String getConfigCost() {
		return configCost;
	}
	
	public void setToDesc(String toDesc) {
		this.toDesc = toDesc;
	}
	/**
	 * Reads 27 values in exactly writeToParcel's order: userType, direction and roadId right after
	 * userName, then strings, with seat as the only later int. Adding a field means inserting it
	 * at the same position in both methods; otherwise every later value is read into the wrong
	 * field, and an int read where a string was written does not match what was written.
	 */
	CRoadBean(Parcel in) {
		userName = in.readString();
		userType = in.readInt();
		direction = in.readInt();
		roadId = in.readInt();
		beginTime = in.readString();
		endTime = in.readString();
		week = in.readString();
		marks = in.readString();
		policy = in.readString();
		marksDis = in.readString();
		configCost = in.readString();
		configDis = in.readString();
		configSingle = in.readString();
		routes = in.readString();
		changed = in.readString();
		
		imageUrl = in.readString();
		nick = in.readString();
		
		bindType = in.readString();
		phone = in.readString();
		pinFee = in.readString();
		seat = in.readInt();
		
		carNumber = in.readString();
		model = in.readString();
		color = in.readString();
		longStatus = in.readString();
		ctfStatus = in.readString();
		toDesc = in.readString();
	}
	public CRoadBean()
	{
		
	}
	/**
	 * Android looks this public static field up by name when unmarshalling; renaming it stops the
	 * bean from being read back.
	 */
	public static final Parcelable.Creator CREATOR 
    	= new CRoadCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeInt(userType);
		dest.writeInt(direction);
		dest.writeInt(roadId);
		dest.writeString(beginTime);
		dest.writeString(endTime);
		dest.writeString(week);
		dest.writeString(marks);
		dest.writeString(policy);
		dest.writeString(marksDis);
		
		// The configuration strings are copied verbatim; no number parsing happens here, so a
		// malformed cost or distance passes through unchanged.
		dest.writeString(configCost);
		dest.writeString(configDis);
		dest.writeString(configSingle);
		dest.writeString(routes);
		dest.writeString(changed);
		
		dest.writeString(imageUrl);
		dest.writeString(nick);
		dest.writeString(bindType);
		dest.writeString(phone);
		dest.writeString(pinFee);
		
		dest.writeInt(seat);
		dest.writeString(carNumber);
		dest.writeString(model);
		
		dest.writeString(color);
		dest.writeString(longStatus);
		dest.writeString(ctfStatus);
		dest.writeString(toDesc);
		
	}
	public String getConfigDis() {
		return configDis;
	}
	public String getConfigSingle() {
		return configSingle;
	}
	public String getRoutes() {
		return routes;
	}



















}
