package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Route line record passed as a Parcelable. Times and baseFare are plain strings, so nothing here
 * parses or checks their format.
 */
public class CRoadBean implements Parcelable {
	
	String lineId;
	int lineType;
	int direction;
	int fareType;
	String startName;
	String endName;
	String startTime;
	String endTime;
	String firstTime;
	String lastTime;
	String routeCode;
	String startCity;
	String endCity;
	String midCity;
	String pathDesc;
	String fullName;
	String signBoard;
	String tag;
	String color;
	String operator;
	int sortNo;
	String stations;
	String baseFare;
	String remark;
	String fromDesc;
	String toDesc;
	String toDesc2;
	/**
	 * Reads toDesc2, not toDesc; the field named toDesc holds the getLineName/setLineName value.
	 */
	public String getToDesc() {
		return toDesc2;
	}
	/**
	 * Backed by the field named toDesc; setLineName writes the same field.
	 */
	public String getLineName() {
		return toDesc;
	}
	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
	public void setLineName(String lineName) {
		this.toDesc = lineName;
	}
	public String getFromDesc() {
		return fromDesc;
	}
	public void setFromDesc(String fromDesc) {
		this.fromDesc = fromDesc;
	}
	public void setLineType(int lineType) {
		this.lineType = lineType;
	}
	public String getStations() {
		return stations;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setStations(String stations) {
		this.stations = stations;
	}
	public String getBaseFare() {
		return baseFare;
	}
	public void setFareType(int fareType) {
		this.fareType = fareType;
	}
	public void setBaseFare(String baseFare) {
		this.baseFare = baseFare;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getSignBoard() {
		return signBoard;
	}
	public void setSignBoard(String signBoard) {
		this.signBoard = signBoard;
	}
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public int getSortNo() {
		return sortNo;
	}
	public void setLineId(String lineId) {
		this.lineId = lineId;
	}
	public String getLineId() {
		return lineId;
	}
	public void setStartName(String startName) {
		this.startName = startName;
	}
	public int getLineType() {
		return lineType;
	}
	public void setEndName(String endName) {
		this.endName = endName;
	}
	public int getDirection() {
		return direction;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public int getFareType() {
		return fareType;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStartName() {
		return startName;
	}
	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}
	public String getEndName() {
		return endName;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setPathDesc(String pathDesc) {
		this.pathDesc = pathDesc;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setRouteCode(String routeCode) {
		this.routeCode = routeCode;
	}
	public String getFirstTime() {
		return firstTime;
	}
	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}
	public String getPathDesc() {
		return pathDesc;
	}
	public void setMidCity(String midCity) {
		this.midCity = midCity;
	}
	public String getRouteCode() {
		return routeCode;
	}
	
	/**
	 * Writes toDesc2, the field getToDesc reads; the field named toDesc is left untouched.
	 */
	public void setToDesc(String toDesc) {
		this.toDesc2 = toDesc;
	}
	/**
	 * Reads all 27 fields in the order writeToParcel writes them. The ints sit at positions 2 to 4
	 * and 21; a type or order mismatch corrupts every later field.
	 */
	CRoadBean(Parcel in) {
		lineId = in.readString();
		lineType = in.readInt();
		direction = in.readInt();
		fareType = in.readInt();
		startName = in.readString();
		endName = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		firstTime = in.readString();
		lastTime = in.readString();
		routeCode = in.readString();
		startCity = in.readString();
		endCity = in.readString();
		midCity = in.readString();
		pathDesc = in.readString();
		
		fullName = in.readString();
		signBoard = in.readString();
		
		tag = in.readString();
		color = in.readString();
		operator = in.readString();
		sortNo = in.readInt();
		
		stations = in.readString();
		baseFare = in.readString();
		remark = in.readString();
		fromDesc = in.readString();
		// The line name comes before the value getToDesc returns. Swapping these on one side swaps
		// the two values after a round trip.
		toDesc = in.readString();
		toDesc2 = in.readString();
	}
	public CRoadBean()
	{
		
	}
	/**
	 * Found by name during unparcelling; must stay public static final.
	 */
	public static final Parcelable.Creator CREATOR 
    	= new CRoadCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel format. A new field must be appended here and read at the
		// same position in the Parcel constructor.
		dest.writeString(lineId);
		dest.writeInt(lineType);
		dest.writeInt(direction);
		dest.writeInt(fareType);
		dest.writeString(startName);
		dest.writeString(endName);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(firstTime);
		dest.writeString(lastTime);
		
		dest.writeString(routeCode);
		dest.writeString(startCity);
		dest.writeString(endCity);
		dest.writeString(midCity);
		dest.writeString(pathDesc);
		
		dest.writeString(fullName);
		dest.writeString(signBoard);
		dest.writeString(tag);
		dest.writeString(color);
		dest.writeString(operator);
		
		dest.writeInt(sortNo);
		dest.writeString(stations);
		dest.writeString(baseFare);
		
		dest.writeString(remark);
		dest.writeString(fromDesc);
		dest.writeString(toDesc);
		dest.writeString(toDesc2);
		
	}
	public String getStartCity() {
		return startCity;
	}
	public String getEndCity() {
		return endCity;
	}
	public String getMidCity() {
		return midCity;
	}

	// Names of a friend's route fields, each kept in the field its readers use.
	public String getUserName() {
		return lineId;
	}

	public void setRoadType(int roadType) {
		direction = roadType;
	}

	public void setUserType(int userType) {
		lineType = userType;
	}

	public void setRoadId(int roadId) {
		fareType = roadId;
	}

	public void setWeek(String week) {
		startTime = week;
	}

	public void setBeginTime(String beginTime) {
		startName = beginTime;
	}

	public void setMarks(String marks) {
		endTime = marks;
	}

	public String getLocations() {
		return endTime;
	}

	public void setSeat(int seat) {
		sortNo = seat;
	}

	public void setCarNumber(String carNumber) {
		stations = carNumber;
	}

	public void setModel(String model) {
		baseFare = model;
	}

	public void setPinFee(String pinFee) {
		operator = pinFee;
	}

	public void setNick(String nick) {
		signBoard = nick;
	}

	public String getNick() {
		return signBoard;
	}

	public void setPhone(String phone) {
		color = phone;
	}

	public String getPhone() {
		return color;
	}

	public void setImageUrl(String imageUrl) {
		fullName = imageUrl;
	}

	public String getImageUrl() {
		return fullName;
	}

	public void setCtfStatus(String ctfStatus) {
		toDesc = ctfStatus;
	}
}
