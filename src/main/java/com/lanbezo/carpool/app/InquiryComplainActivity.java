/*
 * Complaint screen made of one button that fills BaseActivity's content area; tapping it opens the
 * dialer with the service number filled in, so the user still has to confirm the call.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * 投诉：拨打客服电话
 */
public class InquiryComplainActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("投诉");
		Button call = new Button(this);
		call.setText("呼叫客服投诉");
		call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
			}
		});
		setContentView(call);
	}
}
