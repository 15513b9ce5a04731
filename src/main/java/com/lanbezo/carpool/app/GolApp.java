/*
 * Application-wide holder for the signed-in user (PlaceInfo), a token, a date and a ready flag,
 * reached by activities that cast getApplication() to GolApp. Its onCreate also starts JPush push
 * messaging.
 */
package com.lanbezo.carpool.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.lanbezo.carpool.mapitem.PlaceInfo;

import java.util.Date;

public class GolApp extends Application
{
	private boolean ready;
	/**
	 * null until setUser is called; screens read it through getUserInfo().
	 */
	private PlaceInfo user;
	
	private String token;

	private Date date;
	
	public Date getDate() {
		return date;
	}

	public void setUser(PlaceInfo user)
	{
		this.user = user;
	}
	
	public void setToken(String token)
	{
		this.token = token;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public boolean isReady()
	{
		return ready;
	}
	
	public PlaceInfo getUserInfo()
	{
		return user;
	}
	
	public String getToken()
	{
		return token;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		// Debug mode is set before init.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}
}
