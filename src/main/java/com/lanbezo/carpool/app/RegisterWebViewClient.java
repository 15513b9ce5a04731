/*
 * Reports registration page load failures as a short toast carrying the web view's error
 * description. Page start and finish keep the default WebViewClient behaviour.
 */
package com.lanbezo.carpool.app;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class RegisterWebViewClient extends WebViewClient {

    final RegisterActivity activity;
    private final Activity context;

    RegisterWebViewClient(RegisterActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(context, "页面加载错误：" + description, Toast.LENGTH_SHORT).show();
    }
}
