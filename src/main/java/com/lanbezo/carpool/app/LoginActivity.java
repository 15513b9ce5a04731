/*
 * Runs the login screen: it fills the form from the saved login settings, checks the network and
 * the fields before a login starts, and builds the JSON login requests sent through
 * ConnectionManager. attemptLogin records the chosen mode, shows a progress dialog and hands a
 * LoginConnectionCallback to ConnectionManager.connect; sendLogin or sendTaxiLogin then send the
 * request with their own reply listener. Errors go through showMessage, which stores the text in
 * dialogMessage and shows managed dialog 0.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	/**
	 * Set in onCreate to the most recently created instance, so it points at the latest login
	 * screen.
	 */
	public static LoginActivity instance;
	ProgressDialog progressDialog;

	private EditText userNameInput;
	private EditText passwordInput;
	private CheckBox rememberBox;
	private CheckBox typeCheckBox;

	int latitude;

	/**
	 * The file name and keys shared by saveCredentials and restoreCredentials; changing one breaks
	 * reading back values saved under the old name.
	 */
	private String prefsName = "login";
	private String keyUserName = "user";
	private String keyPassword = "pwd";
	private String keyUserType = "usertype";
	private String keyRemember = "remember";

	private boolean remember;// 是否记住密码
	/**
	 * Holds the mode passed to attemptLogin, or the saved 0/1 value after restoreCredentials.
	 */
	int userType;
	public static String imei;
	int longitude;

	/**
	 * Written by showMessage before showDialog(0) and read by onCreateDialog and onPrepareDialog.
	 */
	private String dialogMessage;
	// login params
	String userName;
	String password;

	/**
	 * Each listener gets this activity; sendLogin uses the first and sendTaxiLogin the second.
	 */
	private ReplyListener loginListener = new LoginResponseHandler(this);
	private ReplyListener loginTaxiListener = new TaxiLoginResponseHandler(this);
	
	/**
	 * The network check comes first, so with no network and an empty user name only the network
	 * error is shown.
	 */
	void attemptLogin(int mode) {
		userName = userNameInput.getText().toString();
		password = passwordInput.getText().toString();
		userType = mode;
		if (!isNetworkAvailable()) {
			showMessage(this.getString(R.string.login_error_nonetwork));
		} else {
			// No trimming is done, so a user name of spaces counts as filled in.
			if (userName.equalsIgnoreCase("")
					|| password.equalsIgnoreCase("")) {
				// 输入用户名或密码为空
				showMessage(this.getString(R.string.error_incomplete));
			} else {
				// Kept in a field so it can be dismissed after connect runs asynchronously; it is
				// indeterminate and has no title.
				progressDialog = ProgressDialog.show(this, "", this.getString(R.string.during_login), true);
				// 连接，登录
				ConnectionManager.getInstance().connect(
						new LoginConnectionCallback(this));
			}
		}
		return;
	}

	// 向服务器发送登陆请求
	final boolean sendLogin(String userName, String password, String deviceID,
			int userType) {

		// The fields go in json, which is then wrapped as {"Login": {...}} in jsonReq.
		JSONObject json = new JSONObject();
		JSONObject jsonReq = new JSONObject();

		String msg = "";
		try {
			// A sequence number is requested from ConnectionManager each time a request is built.
			json.put("Seq", ConnectionManager.getInstance().getNextSeq());
			json.put("UserName", userName);
			json.put("Password", password);
			json.put("Imei", deviceID);
			json.put("UserType", userType);
			json.put("ProtocolVersion", "1.9");
			json.put("deviceToken", "");
			jsonReq.put("Login", json);

			msg = jsonReq.toString();

		} catch (JSONException e) {

			e.printStackTrace();
		}
		// The reply goes to loginListener under the tag "loginVerify"; the method returns true in
		// every case.
		ConnectionManager.getInstance().sendRequest(msg, loginListener,
				"loginVerify");
		return true;
	}

	// 向服务器发送taxi登录请求
	final boolean sendTaxiLogin(String userName, String password,
			String deviceID, int userType) {

		// Same body as sendLogin, but wrapped under "LoginTaxi" and answered through
		// loginTaxiListener with the tag "loginTaxiVerify".
		JSONObject json = new JSONObject();
		JSONObject jsonReq = new JSONObject();

		String msg = "";
		try {
			json.put("Seq", ConnectionManager.getInstance().getNextSeq());
			json.put("UserName", userName);
			json.put("Password", password);
			json.put("Imei", deviceID);
			json.put("UserType", userType);
			json.put("ProtocolVersion", "1.9");
			json.put("deviceToken", "");
			jsonReq.put("LoginTaxi", json);

			msg = jsonReq.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(msg, loginTaxiListener,
				"loginTaxiVerify");
		return true;
	}

	/**
	 * Reads the current text of the inputs, not the userName and password fields; the password is
	 * kept only while the remember box is checked and is otherwise overwritten.
	 */
	final void saveCredentials() {
		SharedPreferences configParams = getSharedPreferences(prefsName, 0);
		SharedPreferences.Editor editor = configParams.edit();
		String username = userNameInput.getText().toString();
		String pwd = passwordInput.getText().toString();

		editor.putString(keyUserName, username);
		if (rememberBox.isChecked()) {
			editor.putBoolean(keyRemember, true);
			editor.putString(keyPassword, pwd);
		} else {
			editor.putBoolean(keyRemember, false);
			editor.putString(keyPassword, "");
		}

		// A checked type box is stored as 0 and an unchecked one as 1; restoreCredentials maps 0
		// back to checked.
		if (typeCheckBox.isChecked()) {
			editor.putInt(keyUserType, 0);
		} else {
			editor.putInt(keyUserType, 1);
		}

		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * Missing values fall back to an empty name and password, remember off and type 1, which
	 * leaves the type box unchecked.
	 */
	private void restoreCredentials() {
		SharedPreferences configParams = getSharedPreferences(prefsName, 0);
		userName = configParams.getString(keyUserName, "");
		password = configParams.getString(keyPassword, "");
		remember = configParams.getBoolean(keyRemember, false);
		userType = configParams.getInt(keyUserType, 1);

		userNameInput.setText(userName);
		passwordInput.setText(password);
		rememberBox.setChecked(remember);
		typeCheckBox.setChecked(userType == 0 ? true : false);
	}

	@Override
	protected void showMessage(String msg) {
		this.dialogMessage = msg;
		this.showDialog(0);
	}
	
	 /**
	  * Returns true as soon as any reported network is CONNECTED; false when the service or the
	  * list is null or none is connected.
	  */
	 public boolean isNetworkAvailable() {
	    Context context = getApplicationContext();
	    // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivity == null) {
	      return false;
	    } else {
	        // 获取网络连接管理的对象
	        NetworkInfo[] info = connectivity.getAllNetworkInfo();
	        if (info != null) {
	            for (int i = 0; i < info.length; i++) {
	                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}

	@Override
	public void onBackPressed() {
		// Ends the whole process rather than only finishing this activity.
		System.exit(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// finish() does not return from onCreate, so the rest of this method still runs after the
		// map screen is started.
		if (((GolApp) getApplication()).isReady()) {
			finish();
			startActivity(new Intent(this, MainMapActivity.class));
		}
		// Set before ConnectionManager is set up below, so Java sockets prefer IPv4 addresses.
		System.setProperty("java.net.preferIPv6Addresses", "false");
		super.onCreate(savedInstanceState);
		instance = this;
		
		setTitle("爱拼—专注上下班拼车");
		showBackButton(false);

		setContentView(R.layout.login);

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Stored in the static field so it can be sent as the Imei field of the login requests.
		imei = tm.getDeviceId();

		// 界面控件关联
		userNameInput = (EditText) findViewById(R.id.UserLogin_Username);
		passwordInput = (EditText) findViewById(R.id.UserLogin_Userpassword);
		rememberBox = (CheckBox) findViewById(R.id.cb_login_remember);
		typeCheckBox = (CheckBox) findViewById(R.id.CB_login_as_carowner);

		// 乘客登陆按钮
		((Button) findViewById(R.id.Btn_login_passenger))
				.setOnClickListener(new LoginModeFirstClickListener(this));

		// 司机登陆按钮
		((Button) findViewById(R.id.Btn_login_driver))
				.setOnClickListener(new LoginModeSecondClickListener(this));

		// 出租车登陆按钮
		((Button) findViewById(R.id.Btn_login_taxi))
				.setOnClickListener(new LoginModeThirdClickListener(this));

		// 账号注册点击
		((TextView) findViewById(R.id.login_register))
				.setOnClickListener(new RegisterClickListener(this));

		// 账号密码找回点击
		((TextView) findViewById(R.id.login_password))
				.setOnClickListener(new GetPasswordClickListener(this));

		// 使用手册点击
		((TextView) findViewById(R.id.login_introduce))
				.setOnClickListener(new IntroduceClickListener(this));

		// Must run after the views are found, because it writes into them.
		restoreCredentials();

		// Runs last, once the form is ready, passing the application context rather than the
		// activity.
		ConnectionManager.getInstance(this.getApplicationContext());

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = null;
		// Only id 0 builds a dialog; any other id returns null.
		switch (id) {
		case 0:
			builder = new AlertDialog.Builder(this);
			// Not cancelable, so the positive button with LoginCancelDialogListener is the only
			// way to close it.
			builder.setTitle(this.getString(R.string.connect_alertTitle))
					.setCancelable(false).setMessage(dialogMessage)
					.setPositiveButton("确定", new LoginCancelDialogListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case 0:
			((AlertDialog)dialog).setTitle(this.getString(R.string.connect_alertTitle)) ;
			((AlertDialog)dialog).setMessage(dialogMessage);
			break;
		
		}		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is routed to onBackPressed and consumed; auto-repeat events go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
