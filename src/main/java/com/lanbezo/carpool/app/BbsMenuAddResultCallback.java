/*
 * Handles the server's reply to a new board submission. It closes the progress dialog and reports
 * a connection failure when there is no reply. When the result flag is "1", it finishes the add
 * screen and opens a new BbsMenuListActivity.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;

import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

class BbsMenuAddResultCallback implements ReplyListener
{
	final BbsMenuAddActivity activity;
	BbsMenuAddResultCallback(BbsMenuAddActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReply(String r)
	{
		activity.progressDialog.cancel();
		if(r ==null)
			activity.showMessage(activity.getString(R.string.connection_failed));
		else
		{
			try{
				JSONObject receive = new JSONObject(r);
				JSONObject resultObject = receive.getJSONObject("");
				String result = resultObject.getString("");
				// Any other result value leaves the user on the add screen and shows no message.
				if(result.equals("1"))
				{
					 activity.finish();
					 Intent intent = new Intent(activity, BbsMenuListActivity.class);
					 activity.startActivity(intent);
				}
			}
				
			catch (JSONException e) {
                // The exception text is shown together with the generic parse error string.
                activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.json_parse_error));
            }
		}
	}

}
