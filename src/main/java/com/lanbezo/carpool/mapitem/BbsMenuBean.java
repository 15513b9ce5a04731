/*
 * Carries one forum menu or board entry between Android components as a Parcelable. Values arrive
 * through two setter sets, the menu-named ones and the board-reply-named ones further down, which
 * write the same twelve fields, so whichever setter runs last decides a field's value.
 * writeToParcel and the package-private parcel constructor must keep one order. BbsMenuCreator,
 * exposed as CREATOR, is what Android calls to rebuild a bean or allocate an array of them.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

public class BbsMenuBean implements Parcelable {
	
	int menuId;
	String menuName;
	String menuIcon;
	String menuUrl;
	int menuType;
	int orderNum;
	int showFlag;
	String remark;
	int enabled;
	int status;
	String extra;
	int level;
	public int getMenuId() {
		return menuId;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public String getMenuIcon() {
		return menuIcon;
	}
	public int getShowFlag() {
		return showFlag;
	}
	public int getMenuType() {
		return menuType;
	}
	public String getMenuName() {
		return menuName;
	}
	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setMenuType(int menuType) {
		this.menuType = menuType;
	}
	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}
	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	public void setShowFlag(int showFlag) {
		this.showFlag = showFlag;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setEnabled(int enabled) {
		this.enabled = enabled;
	}
	public int getEnabled() {
		return enabled;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * Reads the twelve values in writeToParcel's order, which differs from the field declarations:
	 * enabled and status come before remark. Reordering one side only shifts every later value
	 * into the wrong field.
	 */
	BbsMenuBean(Parcel in) {
		menuId = in.readInt();
		menuName = in.readString();
		menuIcon = in.readString();
		menuUrl = in.readString();
		menuType = in.readInt();
		orderNum = in.readInt();
		showFlag = in.readInt();
		enabled = in.readInt();
		status = in.readInt();
		remark = in.readString();
		extra = in.readString();
		level = in.readInt();
	}
	public BbsMenuBean()
	{
		
	}
	/**
	 * Android finds this public static field by the name CREATOR when unmarshalling; renaming it
	 * stops the bean from being read back from a parcel or Bundle.
	 */
	public static final Parcelable.Creator CREATOR 
    	= new BbsMenuCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(menuId);
		dest.writeString(menuName);
		dest.writeString(menuIcon);
		dest.writeString(menuUrl);
		dest.writeInt(menuType);
		dest.writeInt(orderNum);
		dest.writeInt(showFlag);
		dest.writeInt(enabled);	
		dest.writeInt(status);
		dest.writeString(remark);
		dest.writeString(extra);       
		dest.writeInt(level);
	}

	// Names of the board list reply fields, each kept in the field of the same parcel slot.
	public void setId(int id) {
		menuId = id;
	}

	public void setName(String name) {
		menuName = name;
	}

	public void setDescription(String description) {
		// The board description is kept in menuIcon, so getMenuIcon returns it after this call.
		menuIcon = description;
	}

	public void setImgUrl(String imgUrl) {
		menuUrl = imgUrl;
	}

	public void setToDayPost(int toDayPost) {
		menuType = toDayPost;
	}

	public void setToDayPostBack(int toDayPostBack) {
		orderNum = toDayPostBack;
	}

	public void setPostCount(int postCount) {
		showFlag = postCount;
	}

	public void setPostBackCount(int postBackCount) {
		enabled = postBackCount;
	}

	public void setAdmin(int admin) {
		status = admin;
	}

	public void setAdminNick(String adminNick) {
		remark = adminNick;
	}

	public void setTime(String time) {
		extra = time;
	}

	public void setState(int state) {
		level = state;
	}
}
