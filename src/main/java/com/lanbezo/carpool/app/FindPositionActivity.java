/*
 * Lets the user ask the server for another user's location by name and lists earlier messages
 * stored on the device. onCreate needs a signed-in user from GolApp, fills the list from the
 * "findmsg" table and wires the retry button and item clicks to listener objects. requestPosition
 * refuses the user's own name through dialog 0 and otherwise sends a RequestUserGps request
 * answered by requestCallback. The message field carries the text for dialog 0 into
 * onPrepareDialog.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.DatabaseHelper;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPositionActivity extends BaseActivity
{
	protected ProgressDialog progressDialog;
	
	private String userName = null;
	private int userType = 0;
	
	EditText toEdit;
	private ListView listView;
	
	ArrayList results;
	String message;
	
	private ReplyListener requestCallback = new FindPositionCallback(this);

	final boolean requestPosition()
	{
		// The match is exact and case-sensitive; userName was set in onCreate.
		if (userName.equals(toEdit.getText().toString()))
		{
			message = "不能查找自己的位置！";
			showDialog(0);
		}
		else
		{
			progressDialog = ProgressDialog.show(FindPositionActivity.this, "", "正在发送请求，请稍候…", true);
	    	JSONObject innerObject = new JSONObject();
	    	JSONObject bindUserObject = new JSONObject();
	    	String dataString = "";
	    	try
	    	{
	    		innerObject.put("Seq", ConnectionManager.getInstance().getNextSeq());
	    		
	    		innerObject.put("FromUserName", userName);
	    		innerObject.put("ToUserName", toEdit.getText());
	    		
	    		bindUserObject.put("RequestUserGps", (Object)innerObject);
				dataString = bindUserObject.toString();
			}
	    	catch (JSONException e)
	    	{
				e.printStackTrace();
			}
	    	
	    	ConnectionManager.getInstance().sendRequest(dataString, requestCallback, "");
			
			return true;
		}
		
		// false only when the user entered their own name.
		return false;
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
        setTitle("查找位置");
        
		setContentView(R.layout.find_position);
		
		GolApp app = (GolApp)getApplication();
		PlaceInfo user = app.getUserInfo();
		
		// onCreate requires a signed-in user; a null from getUserInfo() fails here.
		userName = user.getName();
		userType = user.getUserType();
		
		toEdit = (EditText)findViewById(R.id.findpos_to_edit);
		Button retryButton = (Button)findViewById(R.id.findpos_retry_button);
		retryButton.setOnClickListener(new FindPositionRetryListener(this));
		
        DatabaseHelper dbHelper = new DatabaseHelper(this, "app_find_msg");
        SQLiteDatabase sqlitedb = dbHelper.getReadableDatabase();
        String[] columns = {"toname", "datetime", "content"};
        String selection = "fromname=?";
        // Only rows sent by this user, newest first by the datetime column.
        Cursor cursor = sqlitedb.query("findmsg", columns, selection, new String[]{userName}, null, null, "datetime DESC");
        
        results = new ArrayList();
        
        while (cursor.moveToNext())
        {
        	// Each row becomes one map under "ItemMessage", the key the adapter binds to the item
        	// view.
        	HashMap item = new HashMap();
        	
        	item.put("ItemMessage", cursor.getString(cursor.getColumnIndex("content")));
        	
        	// HashMap equality compares contents, so a repeated message appears once, at its
        	// newest position; e.g. rows "x", "y", "x" give the list x, y.
        	if (!results.contains(item))
        	{
        		results.add(item);
        	}
        }
        // The adapter reads from results, so closing the cursor and database here leaves the list
        // intact.
        cursor.close();
        dbHelper.close();
    	
    	listView = (ListView)findViewById(R.id.findpos_list_view);
        // 创建一个SimpleAdapter
    	SimpleAdapter adapter = new SimpleAdapter
    			(this, results,R.layout.findpos_list_item
    					, new String[] {"ItemMessage"}, new int[] {R.id.findpos_list_item_message});
        // 为ListView绑定Adapter
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FindPositionItemClickListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Only id 0 is built; any other id returns null.
		switch (id)
		{
		case 0:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提醒").setMessage(message)
			.setCancelable(false)
			.setPositiveButton("确定", new FindPositionDialogCancelListener(this));
			AlertDialog alert = builder.create();
			return alert;
		}
		default:
		{
			return null;
		}
		}
		
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
		
		// A managed dialog is built once per id and reused, so the current message is set here on
		// every show; otherwise a later message would show the first text.
		switch (id) 
		{
		case 0:
		{
			((AlertDialog)dialog).setMessage(message);
			break;
		}
		default:
		{
			break;
		}
		}
	}
}
