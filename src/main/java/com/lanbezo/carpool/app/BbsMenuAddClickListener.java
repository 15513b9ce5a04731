/*
 * Click handler that forwards any tap to BbsMenuAddActivity so that it shows its photo pick
 * dialog.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BbsMenuAddClickListener implements View.OnClickListener
{
	final BbsMenuAddActivity activity;
	BbsMenuAddClickListener(BbsMenuAddActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
        activity.showPhotoPickDialog();
	}

}
