/*
 * Handles the fixed-friend control on the detail screen. When the application token is not "1",
 * dialog 2 is shown instead.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BindxxUserClickListener implements View.OnClickListener{
	final BindxxActivity activity;

	BindxxUserClickListener(final BindxxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		GolApp app = (GolApp) this.activity.getApplication();

		if(app.getToken().equals("1")){
			// Long status "9" shows dialog 3.
			if(this.activity.roadBean.getLongStatus() !=null && 
					this.activity.roadBean.getLongStatus().equals("9"))
				this.activity.showDialog(3);

			// Long status "1" tries to make a fixed friend, subject to a limit on longCount.
			if(this.activity.roadBean.getLongStatus() !=null && 
					this.activity.roadBean.getLongStatus().equals("1")){
				// The limit depends on user type: type 0 allows up to 4 fixed friends and any
				// other type only 1. Reaching that longCount shows dialog 4 instead of requesting
				// status 9.
				if(activity.userType == 0){
					if(this.activity.longCount>=4) {
						this.activity.showDialog(4);
						return;
					}
				}else if(this.activity.longCount>=1) {
					this.activity.showDialog(4);
					return;
				}

				this.activity.dealBind(9);
			}
		}else{
			this.activity.showDialog(2);
		}
	}

}
