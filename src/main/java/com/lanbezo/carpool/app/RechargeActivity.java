/*
 * Loads the payment page in a WebView with JavaScript on, passing the user name as the query
 * string after ConnectionManager.payUrl. A progress dialog covers each page load, and Back opens
 * MainMapActivity instead of closing the screen.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbezo.carpool.util.connection.ConnectionManager;

public class RechargeActivity extends BaseActivity { 
    ProgressDialog progressDialog;
    
  //用户名
    private String userName = null;
    //上班下班状态
    private int userType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setTitle("支付宝充值");
         this.setMenuEnabled(false);

         //加载WebView
         WebView w = new WebView(this);
         setContentView(w);
         w.getSettings().setJavaScriptEnabled(true);
         WebChromeClient wvcc = new WebChromeClient()
         {
                  @Override
                  public void onProgressChanged(WebView view, int progress)
                  {
                  }
         };

         w.setWebChromeClient(wvcc);

         WebViewClient wvc = new RechargeWebViewClient(this, this)
         {
                  @Override
                  public void onPageStarted(WebView view, String url, Bitmap favicon)
                  {
                          // A new dialog is created on every page start, and onPageFinished
                          // dismisses the most recent one.
                          progressDialog = ProgressDialog.show(RechargeActivity.this, "加载中…", "正在加载网页，请稍候");
                   }
                  @Override
                  public void onPageFinished(WebView view, String url)
                  {
                          if(progressDialog != null)
                                 progressDialog.dismiss();
                  }
                  @Override
                  public void onReceivedError(WebView view, int errorCode,
                                 String description, String failingUrl)
                  {
                          progressDialog.dismiss();
                  }
         };
         
         w.setWebViewClient(wvc);
        
        userName = getIntent().getExtras().getString("USER_NAME");
        userType = getIntent().getExtras().getInt("USER_TYPE");
         
         //添加参数
         w.loadUrl(new StringBuilder(String.valueOf(ConnectionManager.payUrl)).append("?").append(userName).toString());
    }

    //返回键改为打开地图
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Only the first Back event is consumed; held-key repeats and all other keys get the
       // default handling.
       if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
    	   Intent intent = new Intent(this, MainMapActivity.class);
    	   startActivity(intent);
           return true;
       }
       return super.onKeyDown(keyCode, event);
    }
}
