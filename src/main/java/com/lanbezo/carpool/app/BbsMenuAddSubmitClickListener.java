/*
 * Click handler that calls the activity's submit, passing the submit button's own view id.
 */
package com.lanbezo.carpool.app;

import android.view.View;

class BbsMenuAddSubmitClickListener implements View.OnClickListener
{
	final BbsMenuAddActivity activity;
	BbsMenuAddSubmitClickListener(BbsMenuAddActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.submit(activity.submitButton.getId());
	}

}
