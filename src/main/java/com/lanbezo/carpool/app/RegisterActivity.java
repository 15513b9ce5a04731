/*
 * Hosts a full-screen WebView with JavaScript enabled and loads either ConnectionManager.getPwdUrl
 * or ConnectionManager.regUrl, depending on the "flag" extra. Page events go to
 * RegisterChromeClient and RegisterWebViewClient, and both are given this activity. A progress
 * dialog opens right after the load starts.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbezo.carpool.util.connection.ConnectionManager;

public class RegisterActivity extends BaseActivity {
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle.
		final String flag = getIntent().getExtras().getString("flag");
		if (flag != null && flag.equals("")) {
			setTitle("");
		} else {
			setTitle("");
		}
		WebView webview;
		webview = new WebView(this);
		setContentView(webview);
		// 启用JS
		webview.getSettings().setJavaScriptEnabled(true);

		WebChromeClient wvcc = new RegisterChromeClient(this);
		WebViewClient wvc = new RegisterWebViewClient(
				RegisterActivity.this, this);
		
		webview.setWebChromeClient(wvcc);
		webview.setWebViewClient(wvc);

		if (flag != null && flag.equals("")) {
			webview.loadUrl(ConnectionManager.getPwdUrl);
		} else {
			webview.loadUrl(ConnectionManager.regUrl);
		}

		progressDialog = ProgressDialog.show(this, "", "页面加载中，请稍候……",true);
	}

}
