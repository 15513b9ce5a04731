/*
 * Handles the route control on the detail screen. When the application token is not "1", dialog 2
 * is shown instead.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class  BindxxRoadClickListener implements View.OnClickListener{
	final BindxxActivity activity;
	
	BindxxRoadClickListener(final BindxxActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		GolApp app = (GolApp) this.activity.getApplication();

		if(app.getToken().equals("1")){
			// Bind type "1" opens dialog 1, and bind type "2" requests deal status 1; the two
			// tests are separate but cannot both match.
			if(this.activity.roadBean.getBindType() !=null && this.activity.roadBean.getBindType().equals("1"))
				this.activity.showDialog(1);
			if(this.activity.roadBean.getBindType() !=null && this.activity.roadBean.getBindType().equals("2"))
				this.activity.dealBind(1);
		}else{
			this.activity.showDialog(2);
		}
	}
	
}
