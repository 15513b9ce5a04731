/*
 * Carries one reply to a forum post as a Parcelable: id, text, status, creation time, avatar link
 * and nickname.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

public class BbsPostbackBean implements Parcelable {
	
	int postbackId;
	String content;
	int status;
	String createTime;
	String avatarUrl;
	String nickName;
	public String getContent() {
		return content;
	}
	public void setPostbackId(int postbackId) {
		this.postbackId = postbackId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getNickName() {
		return nickName;
	}
	/**
	 * Parcel order is postbackId, content, status, avatarUrl, nickName, createTime, not the
	 * declaration order; writeToParcel must keep the same sequence or the strings land in the
	 * wrong fields.
	 */
	BbsPostbackBean(Parcel in) {
		postbackId = in.readInt();
		content = in.readString();
		status = in.readInt();
		avatarUrl = in.readString();
		nickName = in.readString();
		createTime = in.readString();
	}
	public BbsPostbackBean()
	{
		
	}
	/**
	 * Looked up by this exact name when Android unmarshals the bean.
	 */
	public static final Parcelable.Creator CREATOR 
    	= new BbsPostbackCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(postbackId);
		dest.writeString(content);
		dest.writeInt(status);
		dest.writeString(avatarUrl);
		dest.writeString(nickName);	
		dest.writeString(createTime);
	}
	
}
