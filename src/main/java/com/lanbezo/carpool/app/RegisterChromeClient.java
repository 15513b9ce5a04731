/*
 * Dismisses the registration page's progress dialog when loading reaches 100 percent.
 * activity.progressDialog must already exist by then.
 */
package com.lanbezo.carpool.app;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RegisterChromeClient extends WebChromeClient {

    final RegisterActivity activity;

    RegisterChromeClient(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressDialog.dismiss();
        }
    }
}
