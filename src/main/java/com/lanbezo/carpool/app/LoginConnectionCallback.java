/*
 * Reacts to connection changes during login. Once connected, it sends the driver login for user
 * type 2 and the passenger login for every other type, using the credentials and imei held on
 * LoginActivity. On disconnect it closes the progress dialog and shows the login failure message.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.util.connection.ConnectionStateListener;

/**
 * Handles连接状态，连接成功后发送登录请求。
 */
class LoginConnectionCallback implements ConnectionStateListener {
    final LoginActivity activity;

    LoginConnectionCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionChanged(final boolean connected) {
        if (connected) {  
        	if(activity.userType == 2)  // 司机登录  
        		activity.sendTaxiLogin(activity.userName, activity.password,
        				LoginActivity.imei, activity.userType);
        	else	// 乘客登录
        		activity.sendLogin(activity.userName, activity.password,
        					LoginActivity.imei, activity.userType);

        } else if (!connected) {
            activity.progressDialog.cancel();
            activity.showMessage(activity.getString(R.string.login_failure));
        }
    }
}
