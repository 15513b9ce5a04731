/*
 * Shows the carpool car list for a user and lets non-zero user types send a ready-to-carpool
 * request. onCreate reads the user name, type and road type from the intent extras, builds the
 * title and binds CarListAdapter to the list. It also registers a car listener with
 * CarpoolManager, which onDestroy removes again. sendReadyCarpoolRequest builds an
 * UpReadyCarpoolAll message with the user's position and GPS state and hands it to
 * ConnectionManager, which delivers the reply to ReadyCarpoolAllCallback. Dialog 1 reads the
 * static dialogMessage each time it is shown, so callers set the message before calling
 * showDialog(1).
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.lanbezo.carpool.app.dispatch.CarListListener;
import com.lanbezo.carpool.app.dispatch.CarpoolManager;
import com.lanbezo.carpool.mapitem.CarItem;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends BaseActivity {
	private ListView listView;
	CarListAdapter adapter;
	private CarpoolManager carManager;
	private CarListListener carListener;
	/**
	 * Starts empty and is replaced in onCreate by a copy of the manager's car list.
	 */
	ArrayList carList = new ArrayList();
    String userName = null;
    int userType = 0;
    private CarpoolManager cachedManager;
    ProgressDialog progressDialog;
    String[] itemNames;

	/**
	 * Built in a field initializer, so a single callback exists before onCreate and serves every
	 * request this activity sends.
	 */
	private ReplyListener carCallback =  new ReadyCarpoolAllCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is used without a null check, so the intent that starts this screen must
        // carry extras that include USER_NAME and USER_TYPE.
        userName = getIntent().getExtras().getString("USER_NAME");
        userType = getIntent().getExtras().getInt("USER_TYPE");
        String road_type=getIntent().getExtras().getString("road_type");
        String title;
        // road_type may be absent; only the exact value "1" selects the first title branch.
        if(road_type!=null&&road_type.equals("1")){
        	title="";
        }
        else
        {
        	title="";
        }
        String client_type;
        // A userType of 0 selects the first client label, and every other value selects the
        // second.
        if (userType == 0){
        	client_type="";
        }
        else
        {
        	client_type="";
        }
        setTitle(title+""+client_type);
        setContentView(R.layout.users_list_activity);

        cachedManager = CarpoolManager.getOrCreate(this);

        listView = (ListView) findViewById(R.id.admin_list);
        adapter = new CarListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CarItemClickListener(this));

        // Initialize Car Listener
        carManager = CarpoolManager.getOrCreate(this);
        carListener = new CarUpdateHandler(this);
        // The listener is removed in onDestroy, so registration and removal stay paired over the
        // activity's life.
        carManager.addCarListener(carListener, this);
        // clone() makes a shallow copy: the list itself is separate, but its CarItem objects are
        // shared with the manager.
        carList = (ArrayList) carManager.getCarList().clone();

        // User type 0 gets no send bar; other types get the request button, wired to
        // SendRequestClickListener.
        if (userType == 0){
            View v = findViewById(R.id.admin_list_send_bar);
            v.setVisibility(View.GONE);
        }else{
            // Initialize Request button
            Button sendRequest = (Button) findViewById(R.id.admin_list_send_request_button);
            sendRequest.setOnClickListener(new SendRequestClickListener(this));
        }
        
        final TextView tv = (TextView) findViewById(R.id.admin_list_empty_msg);
        tv.setVisibility(View.GONE);
        // An mAccountStatus of 8 shows a fixed message with its own click handler and skips the
        // empty-list check; getInt returns 0 for an absent extra, so a missing status takes the
        // else branch.
        if(getIntent().getExtras().getInt("mAccountStatus")==8){
        	tv.setText("");
        	tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(new EmptyFriendsClickListener(this));
        }else{
        	if (carList.size() == 0){
        		// This hint tells the user they have no carpool friends yet and invites a tap to
        		// enter.
        		tv.setText("您尚无拼车好友，点击进入>>");
        		tv.setVisibility(View.VISIBLE);
        		// road_type is passed on to the listener so the next screen can follow the same
        		// road type.
        		tv.setOnClickListener(new EnterFriendsClickListener(this, road_type));
        	}
        }
    }

    /**
     * Opens an indeterminate progress dialog, stores it in a package-visible field so code outside
     * this method can close it, builds the request and sends it; the method returns true after the
     * hand-off.
     */
    final boolean sendReadyCarpoolRequest(){
        progressDialog = ProgressDialog.show(this, "",
                "正在发送信息，请稍候…", true);
        boolean isSent = true;
        JSONObject rootObj = new JSONObject();
        JSONObject reqObj = new JSONObject();
        JSONArray carList = new JSONArray();
        String data = "";

        try {
            // Seq takes the next value from ConnectionManager's counter, so each request carries
            // its own sequence number.
            reqObj.put("Seq", ConnectionManager.getInstance().getNextSeq());
            reqObj.put("UserName", userName);
            GeoPoint p = MainMapActivity.getCurrentLocation();
            // Without a current location, the map's default point is sent instead; both
            // coordinates are E6 integers, so 116.4 degrees is sent as 116400000.
            if (p != null){
                reqObj.put("Lon", p.getLongitudeE6());
                reqObj.put("Lat", p.getLatitudeE6());
            }else{
                p = MainMapActivity.getDefaultPoint();
                reqObj.put("Lon", p.getLongitudeE6());
                reqObj.put("Lat", p.getLatitudeE6());
            }
            // GpsState is 1 when MainMapActivity reports a GPS fix and 0 otherwise.
            if (MainMapActivity.isGpsFixed())
                reqObj.put("GpsState", 1);
            else
                reqObj.put("GpsState", 0);
            
            rootObj.put("UpReadyCarpoolAll", reqObj);
            data = rootObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Send out the request
        ConnectionManager.getInstance().sendRequest(data, this.carCallback, "upReadyCarpoolAll");
        return isSent;
    }

    final void collectPendingItems(){
        ArrayList pendingIds = new ArrayList();
        CarItem tempItem;

        for (int i=0; i<adapter.getCount(); ++i){
            tempItem = (CarItem)adapter.getCarItem(i);
            if (tempItem.getStatusText().equalsIgnoreCase(""))
                pendingIds.add(tempItem.getUserName());
        }
    }

    /**
     * Only id 1 is built here, as an alert that the user cannot cancel and whose single button
     * goes to DialogOkListener; any other id yields null, so no dialog appears for it.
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
                       .setNegativeButton("", new DialogOkListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Static, so one message is shared by every instance of this activity and is read when dialog
     * 1 is created and each time it is prepared.
     */
    public static String dialogMessage = "";
    
    /**
     * Managed dialogs are created once and then cached, so the message is set again here to show
     * the current dialogMessage every time dialog 1 opens.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in onCreate.
        carManager.removeCarListener(carListener);
    }    
}
