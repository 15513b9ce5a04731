/*
 * Runs when a Netty timer fires: run(Timeout) is called on the timer thread and posts this object
 * to the UI thread. There run() opens LoginActivity and then finishes the splash screen.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

/**
 * 启动画面结束：在界面线程打开登录界面并关闭启动画面
 */
class SplashFinishTask implements TimerTask, Runnable {
	final SplashActivity activity;

	SplashFinishTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run(Timeout timeout) {
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
