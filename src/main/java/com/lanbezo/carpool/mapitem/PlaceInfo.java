/*
 * Holds one place shown for a user: name, picture link, route type, description, integer latitude
 * and longitude, status, new status and user type, with plain accessors and no checks.
 */
package com.lanbezo.carpool.mapitem;

public class PlaceInfo {
	
	private String name;
	
	private String picUrl;
    
	private String roadType;
	
	/**
	 * latitude and longitude are stored as the ints given, with no range check or conversion.
	 */
	private int latitude;
	
	private int status;
	
	/**
	 * newStatus is independent of status; setting one leaves the other unchanged.
	 */
	private int newStatus;
	
	/**
	 * 0 car owner, 1 passenger, 2 taxi driver.
	 */
	private int userType;
	
	private int longitude;

	private String description;

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserType() {
		return userType;
	}

	public void setRoadType(String roadType) {
		this.roadType = roadType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRoadType() {
		return roadType;
	}

	public void setNewStatus(int newStatus) {
		this.newStatus = newStatus;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	public int getNewStatus() {
		return newStatus;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public int getLatitude() {
		return latitude;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
}
