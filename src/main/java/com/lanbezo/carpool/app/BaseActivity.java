/*
 * Base screen that wraps every layout in a frame with a title bar and back button: onCreate
 * installs BaseWindow's root as the real content view, and the setContentView overrides then put
 * subclass layouts into its content area. It also offers a reused toast, a one-button alert and
 * helpers that read server replies as JSON.
 */
package com.lanbezo.carpool.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;

import org.json.JSONObject;

/**
 * 非地图界面的基类：自带标题栏和返回按钮，标题可在 setContentView 之前设置
 */
public class BaseActivity extends Activity {
	private BaseWindow window;
	private boolean menuEnabled = true;
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		window = new BaseWindow(this);
		// super is required here, because this class's own setContentView would try to add the
		// root into its own content frame.
		super.setContentView(window.root);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The content frame is given as parent only for layout params; attachToRoot is false
		// because setContent adds the view itself.
		window.setContent(getLayoutInflater().inflate(layoutResID, window.content, false));
	}

	@Override
	public void setContentView(View view) {
		window.setContent(view);
	}

	public void setTitle(String title) {
		super.setTitle(title);
		window.title.setText(title);
	}

	public void showBackButton(boolean show) {
		window.backButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setBackVisible(boolean visible) {
		showBackButton(visible);
	}

	public View getBackButton() {
		return window.backButton;
	}

	public void setMenuEnabled(boolean enabled) {
		menuEnabled = enabled;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While disabled, returning false keeps the options menu from being shown.
		return menuEnabled && super.onCreateOptionsMenu(menu);
	}

	protected void showMessage(String message) {
		showToast(message);
	}

	public void showToast(String message) {
		// One Toast is reused, so a new message replaces the one on screen instead of queueing
		// behind it.
		if (toast == null) {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	public void showAlert(String message) {
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
	}

	/**
	 * 应答文本转为 JSON；超时（null）或无法解析时为空对象
	 */
	JSONObject toReply(String reply) {
		try {
			return new JSONObject(reply);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	/**
	 * 返回应答（XxxAck）中的 AckCode，1 表示成功
	 */
	int getReplyRet(JSONObject reply) {
		JSONObject ack = CarpoolManager.getAck(reply);
		// A missing Ack counts as 0, the same as a failure.
		return ack == null ? 0 : ack.optInt("AckCode", 0);
	}
}
