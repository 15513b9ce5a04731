/*
 * Hides the title bar, shows the splash layout, and has a Netty HashedWheelTimer run
 * SplashFinishTask on its worker thread 1.5 seconds later.
 */
package com.lanbezo.carpool.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.a.a.a.a.a;

import org.jboss.netty.util.HashedWheelTimer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a.a(this, "", "");
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏 
		setContentView(R.layout.activity_spalsh);
		
		new HashedWheelTimer().newTimeout(new SplashFinishTask(this),1500L,TimeUnit.MILLISECONDS);
	}
	
	
}
