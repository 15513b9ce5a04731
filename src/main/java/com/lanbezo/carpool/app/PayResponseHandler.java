/*
 * Handles the server reply to a fare payment. It closes the progress dialog, shows a network error
 * when the body is null, and otherwise reads the UserPayAck object. On result "1" it moves the car
 * to state 3 in the shared CarpoolManager and disables both pay buttons. Any other result shows
 * the server's message, and JSON errors show the exception text plus the bad-reply string.
 */
package com.lanbezo.carpool.app;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

class PayResponseHandler implements ReplyListener {
	final AccountsActivity activity;
	
	PayResponseHandler(AccountsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReply(String responseBody) {
		activity.progressDialog.cancel();
		if (responseBody == null) {
			activity.showMessage(activity.getString(R.string.network_error));
		} else {
			try {
				JSONObject rootJson = new JSONObject(responseBody);
				String result = rootJson.getJSONObject("UserPayAck").getString("");
				String message = rootJson.getJSONObject("UserPayAck").getString("");
				if (result.equalsIgnoreCase("1")) {
					// The car is looked up by its user name, so the state change applies to the
					// car this screen was opened for.
					CarpoolManager.getInstance().updateCarState(activity.car.getUserName(), 3);
					activity.showMessage("");
					
					// Both buttons are disabled together, so after a successful payment neither
					// button can send another payment from this screen.
					activity.payCashButton.setEnabled(false);
					activity.payBalanceButton.setEnabled(false);
				} else {
					activity.showMessage(message);
				}
			} catch (JSONException e) {
				activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.bad_server_reply));
			}
		}
	}

}
