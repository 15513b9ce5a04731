/*
 * Lists nearby taxis from CarpoolManager and, for user type 1, lets the user send a taxi request.
 * onCreate copies the manager's taxi list and registers a taxi listener and a call-state phone
 * listener, both of which onDestroy removes. requestTaxi refuses to send when no destination is
 * chosen, when any taxi already has request state "2", or within one minute of the last request
 * stored on GolApp. Otherwise it records the time and sends a RequestTaxi message, whose reply
 * goes to TaxiStatusCallback. Each refusal sets the static dialogMessage before it shows dialog 1.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.app.dispatch.CarListCallback;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTaxiListActivity extends BaseActivity {
	private ListView listView;
	TaxiListAdapter adapter;
	private CarpoolManager carManager;
	private CarListCallback taxiListener;
	ArrayList carList = new ArrayList();
    String userName = null;
    int userType = 0;
    private CarpoolManager carManagerAlt;
    ProgressDialog progressDialog;

	/**
	 * Created once with the activity and shared by every RequestTaxi message it sends.
	 */
	private ReplyListener requestCallback =  new TaxiStatusCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getIntent().getExtras().getString("USER_NAME");

        userType = getIntent().getExtras().getInt("USER_TYPE");

        setTitle("");
        // Only user type 1 gets this title; other types keep the title set on the line above.
        if (userType==1)
        {
        	setTitle("身边的士列表");
        }
        setContentView(R.layout.users_list_activity);

        
        carManagerAlt = CarpoolManager.getOrCreate(this);

        listView = (ListView) findViewById(R.id.admin_list);
        adapter = new TaxiListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TaxiItemClickListener(this));

        //Initialize Car Listener
        carManager = CarpoolManager.getOrCreate(this);
        taxiListener = new TaxiUpdateHandler(this);
        carManager.addTaxiListener(taxiListener, this);
        carList = (ArrayList) carManager.getTaxiList().clone();
        
        
        // The send bar is hidden first and shown again only for type 1, because this screen uses
        // the same layout as UserListActivity.
        findViewById(R.id.admin_list_send_bar).setVisibility(View.GONE);
        if (userType==1)
        {
        	View admin_list_send_bar = findViewById(R.id.admin_list_send_bar);
        	admin_list_send_bar.setVisibility(View.VISIBLE);
        	
            Button sendRequest = (Button) findViewById(R.id.admin_list_send_request_button);
            sendRequest.setText("");
            sendRequest.setOnClickListener(new TaxiSendClickListener(this));
        }
        
        final TextView tv = (TextView) findViewById(R.id.admin_list_empty_msg);
        // The layout's empty-list message is hidden on this screen.
        tv.setVisibility(View.GONE);

       //监听电话状态改变
       TelephonyManager mPhoneMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
       // The listener is kept in mListener so that onDestroy can pass the same object with
       // LISTEN_NONE to stop call-state updates.
       mListener = new UserTaxiListPhoneStateListener(this);
       mPhoneMgr.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    
    /**
     * Sends tel as CarUserName and passes isAll through unchanged; returns false when one of the
     * checks refuses the request, and true once the request is handed to ConnectionManager.
     */
    final boolean requestTaxi(String tel, String isAll) {
    	if (MainTaxiMapActivity.destinationOverlay==null){
    		dialogMessage="您还没有选择下车点，不能发送的士请求。";
    		showDialog(1);
    		return false;
    	}
    	// Reads CarpoolManager's taxi list at call time, not the copy made in onCreate, so state
    	// changes since then are counted.
    	ArrayList carList = CarpoolManager.getInstance().getTaxiList();
    	for (int i=0; i<carList.size(); ++i){
    		CarItem cur =  (CarItem) carList.get(i);
    		// Taxis with no request state are skipped, and the first one in state "2" stops the
    		// request; the message says a taxi has already answered.
    		if (cur.getRequestState() == null)
    			continue;
    		if (cur.getRequestState().equals("2")){
    			dialogMessage="已经有的士回应您的请求，不能再次发送招车请求。";
    			showDialog(1);
    			return false;
    		}
    	}
    	GolApp app = (GolApp)getApplication();
    	Date lastDate = app.getDate();
    	// The limit is 60,000 ms from the date stored on GolApp, which lives beyond this activity;
    	// a request 45 seconds after the last one is refused, one after 61 seconds goes through,
    	// and with no stored date the first request passes.
    	if (lastDate!=null && new Date().getTime() -lastDate.getTime() < 1000*60){
    		dialogMessage="广播招车一分钟只能发一次。";
    		showDialog(1);
    		return false;
    	}
    	// The time is recorded before sending, so any attempt that reaches this point starts the
    	// one-minute wait.
    	app.setDate(new Date());
    	
        // Kept in a package-visible field, as in UserListActivity, so code outside this method can
        // close the dialog.
        progressDialog = ProgressDialog.show(this, "",
                "正在发送请求，请稍候…", true);
        boolean isSent = true;
        JSONObject rootObj = new JSONObject();
        JSONObject reqObj = new JSONObject();
        String data = "";
        try {
            reqObj.put("Seq", ConnectionManager.getInstance().getNextSeq());
            reqObj.put("UserName", userName);
            reqObj.put("CarUserName", tel);
            reqObj.put("isAll", isAll);
            
            // The drop-off title and its E6 coordinates come from the first item of the
            // destination overlay, the one checked for null at the top.
            reqObj.put("endtitle", MainTaxiMapActivity.destinationOverlay.getItem(0).getTitle());
            reqObj.put("endlat", MainTaxiMapActivity.destinationOverlay.getItem(0).getPoint().getLatitudeE6());
            reqObj.put("endlon", MainTaxiMapActivity.destinationOverlay.getItem(0).getPoint().getLongitudeE6());

            rootObj.put("RequestTaxi", reqObj);
            data = rootObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Send out the request
        ConnectionManager.getInstance().sendRequest(data, this.requestCallback, "RequestTaxi");

        return isSent;
    }

    
    final void collectPendingItems(){
        ArrayList pendingIds = new ArrayList();
        CarItem tempItem;
        for (int i=0; i<adapter.getCount(); ++i){
            tempItem = (CarItem)adapter.getOverlayItem(i);
            if (tempItem.getStatusText().equalsIgnoreCase(""))
                pendingIds.add(tempItem.getUserName());
        }
    }
    
    /**
     * Static and shared, so the text set by requestTaxi is what onCreateDialog and onPrepareDialog
     * show next.
     */
    public static String dialogMessage="";
    
    /**
     * Builds dialog 1 once, as an alert the user cannot cancel with TaxiDialogOkListener on its
     * button; other ids return null and show nothing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
        switch(id) {
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("")
                	   .setCancelable(false)
                       .setMessage(dialogMessage)
                       .setNegativeButton("", new TaxiDialogOkListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Runs on every showDialog(1) and replaces the cached dialog's message, so each refusal shows
     * its own text.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch(id) {
            case 1:
                ((AlertDialog) dialog).setMessage(dialogMessage);
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }

    /**
     * Starts a new copy of this screen with the same user name and type; the flag is cleared
     * first, so a second call does nothing.
     */
    final void restartIfPending(){
    	if (restartPending){
    		restartPending=false;
    		Intent intent = new Intent(this, UserTaxiListActivity.class);
    		intent.putExtra("USER_NAME", userName);
    		intent.putExtra("USER_TYPE", userType);
    		startActivity(intent);
    	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate; LISTEN_NONE stops the call-state listener.
        carManager.removeTaxiListener(taxiListener);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mListener, PhoneStateListener.LISTEN_NONE);
    }
    
    
    private boolean restartPending=false;
    private UserTaxiListPhoneStateListener mListener;
}
