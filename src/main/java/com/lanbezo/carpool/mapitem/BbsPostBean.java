/*
 * Carries one forum post summary as a Parcelable so it can be put into an Intent or Bundle.
 * Sixteen values are written by writeToParcel and read back by the package-private parcel
 * constructor in the same order. BbsPostCreator, exposed as CREATOR, drives that rebuild.
 */
package com.lanbezo.carpool.mapitem;

import android.os.Parcel;
import android.os.Parcelable;

public class BbsPostBean implements Parcelable {
	int postId;
	int authorId;
	String title;
	String summary;
	String imageUrl;
	int type;
	String publishTime;
	String address;
	/**
	 * likeCount, commentCount, viewCount, tag, note, pageNo and linkUrl have no setter or getter
	 * here; only the parcel constructor assigns them, so a bean made with the no-arg constructor
	 * writes 0 or null for each.
	 */
	int likeCount;
	int commentCount;
	int viewCount;
	String tag;
	String note;
	int pageNo;
	int rank;
	String linkUrl;
	public int getPostId() {
		return postId;
	}
	public String getTitle() {
		return title;
	}
	public String getSummary() {
		return summary;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getAddress() {
		return address;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setPostId(int postId) {
		this.postId = postId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getRank() {
		return rank;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * Reads the sixteen values in writeToParcel's order; ints and strings interleave, so reading
	 * one out of place misaligns every value after it.
	 */
	BbsPostBean(Parcel in) {
		postId = in.readInt();
		authorId = in.readInt();
		title = in.readString();
		summary = in.readString();
		imageUrl = in.readString();
		type = in.readInt();
		publishTime = in.readString();
		address = in.readString();
		likeCount = in.readInt();
		commentCount = in.readInt();
		viewCount = in.readInt();
		tag = in.readString();
		note = in.readString();
		pageNo = in.readInt();
		rank = in.readInt();
		linkUrl = in.readString();
	}
	public BbsPostBean()
	{
		
	}
	public static final Parcelable.Creator CREATOR 
    	= new BbsPostCreator();
		
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(postId);
		dest.writeInt(authorId);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(imageUrl);
		dest.writeInt(type);
		dest.writeString(publishTime);
		dest.writeString(address);
		dest.writeInt(likeCount);
		dest.writeInt(commentCount);
		dest.writeInt(viewCount);	
		dest.writeString(tag);
		dest.writeString(note);
		dest.writeInt(pageNo);
		dest.writeInt(rank);
		dest.writeString(linkUrl);
	}
}
