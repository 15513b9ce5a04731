/*
 * Manages the loading dialog and error reporting for the recharge web view. A page start stores a
 * progress dialog in activity.progressDialog, which RechargeChromeClient also dismisses at full
 * progress. A page finish cancels that dialog. Load errors appear as a short toast through the
 * context activity.
 */
package com.lanbezo.carpool.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class RechargeWebViewClient extends WebViewClient {

    private final Activity context;
    final RechargeActivity activity;

    RechargeWebViewClient(RechargeActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null check covers a finish callback that arrives before any dialog was created.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new dialog is created only when none is showing, so back-to-back page starts do not
        // stack dialogs.
        if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
            activity.progressDialog = ProgressDialog.show(
                    activity, "", "页面加载中，请稍候……", true);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(context, "页面加载错误：" + description, Toast.LENGTH_SHORT).show();
    }
}
