/*
 * Lists the user's bound carpool friends for one commute direction, to work when the
 * "temp_roadtype" extra is 0 and from work otherwise. onCreate reads name and type from GolApp's
 * user, sets the header texts, wires a PullDownView list to a BindListAdapter and calls
 * loadBindUsers. That method sends a GetBindUser request for curPage, and loadCallback receives
 * the reply. The paging and list fields are package-visible, where the adapter, listeners and
 * callback built with this activity can reach them.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.pulldown.PullDownView;
import com.lanbezo.carpool.util.AppUtils;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BindListActivity extends BaseActivity
{
	private TextView titleView;
	private Button addButton;
	String userName = null;
	int userType = 0;
	private int roadId = 0;
	ArrayList friends = new ArrayList();
	BindListAdapter adapter;
	int pageCount = 0;
	int pageIndex = 0;
	/**
	 * Pages start at 1; curPage is the only paging value sent, as "curpage".
	 */
	int curPage = 1;
	int totalCount = 0;
	/**
	 * pageSize is not part of the GetBindUser request.
	 */
	int pageSize  = 8;
	int roadType = 0;
	int curRoadId = 0;
	int longCount = 0;
	protected ProgressDialog progressDialog;
	Context context;
	PullDownView pullDownView;
	private ListView listView;
	
	private ReplyListener loadCallback = new BindListLoadCallback(this);

	/**
	 * Returns true in every case; the result is handled by loadCallback, not by this return value.
	 */
	final boolean loadBindUsers()
	{
		progressDialog = ProgressDialog.show(BindListActivity.this, "", "正在获取好友信息，请稍候…", true);
    	JSONObject innerObject = new JSONObject();
    	JSONObject bindUserObject = new JSONObject();
    	String dataString = "";
    	try
    	{
    		innerObject.put("Seq", ConnectionManager.getInstance().getNextSeq());
    		innerObject.put("UserName", userName);
    		innerObject.put("UserType", userType);
    		innerObject.put("RoadType", roadType);
    		innerObject.put("curpage", curPage);
    		bindUserObject.put("GetBindUser", (Object)innerObject);
			dataString = bindUserObject.toString();
		}
    	catch (JSONException e)
    	{
			e.printStackTrace();
		}
    	
    	ConnectionManager.getInstance().sendRequest(dataString, loadCallback, "getBindUser");

    	return true;
    }
	
	@Override
	public void onBackPressed()
	{
		// Opens the main map without finishing this screen.
		Intent i = new Intent(BindListActivity.this, MainMapActivity.class);
		startActivity(i);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matchlist);
		
		context = BindListActivity.this;
		
		GolApp app = (GolApp)getApplication();
		PlaceInfo user = app.getUserInfo();
		// With no user, userName stays null, and JSONObject.put with a null value leaves
		// "UserName" out of the request.
		if (user != null) {
			userName = user.getName();
			userType = user.getUserType();
		}
		
		if (user != null
				&&user.getRoadType() != null)
		{
			// The user's road type is read as a number. A non-numeric road type makes parseInt throw
			// NumberFormatException.
			roadId = Integer.parseInt(user.getRoadType());
		}
		
		Intent i = getIntent();
		
    	Bundle b = i.getExtras();
    	// The intent must carry extras; a missing "temp_roadtype" reads as 0, the to-work list.
    	roadType = b.getInt("temp_roadtype");
		
		titleView = (TextView)findViewById(R.id.header_title);
		addButton = (Button)findViewById(R.id.buttonhome);
		
		if (roadType == 0)
		{
			titleView.setText("上班拼车好友");
			addButton.setText("下班好友");
		}
		else
		{
			titleView.setText("下班拼车好友");
			addButton.setText("上班好友");
		}
		
		addButton.setOnClickListener(new BindListTypeClickListener(this));
		
		pullDownView = (PullDownView)findViewById(R.id.pull_down_view_1);
		pullDownView.setOnPullDownListener(new BindListRefreshListener(this));

		listView = pullDownView.getListView();

		listView = pullDownView.getListView();

		adapter = new BindListAdapter(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BindListItemClickListener(this));

		
		Button backButton = (Button)findViewById(R.id.button_back);
		
		backButton.setOnClickListener(new BindListBackListener(this));
		
		// Runs after the adapter is attached, so the list is ready for the first page.
		loadBindUsers();
		
		AppUtils.setupNavigation(this, 2);
	}
}
