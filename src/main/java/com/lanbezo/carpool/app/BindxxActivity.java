/*
 * Shows one carpool partner's route, days, times, fare and, for userType 1, car details, and lets
 * the user change the bind relation. onCreate fills the fixed texts once, derives bindState from
 * the bean (2, 9 or 1) and calls refreshView for the parts that depend on the relation. The
 * buttons, the avatar and the dialogs built in onCreateDialog hand their clicks to listener
 * objects holding this activity. dealBind stores the requested status in dealStatus and sends a
 * DealBind request answered through dealCallback. onBackPressed compares dealStatus with
 * bindState.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;
import com.lanbezo.carpool.util.image.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one carpool user, passed as the "croad" CRoadBean.
 */
public class BindxxActivity extends BaseActivity
{
	private String userName = null;
	CRoadBean roadBean;
	int userType = 0;
	int longCount = 0;
	/**
	 * The current user's road id from the "curroadid" extra; sent as "croadid".
	 */
	private int roadId;

	/**
	 * Relation at open time, set at the end of onCreate: 2 stranger, 9 fixed friend, 1 ordinary
	 * friend.
	 */
	private int bindState = 0;
	/**
	 * 0 until dealBind runs; afterwards the last status requested.
	 */
	int dealStatus = 0;
	
	private TextView nameView;
	private TextView phoneView;
	private Button actionButton;
	private Button addFriendButton;
	private Button fixedFriendButton;
	protected ProgressDialog progressDialog;
	ImageView avatarView;
	
	private boolean phoneCalled = false;
	
	private ReplyListener dealCallback = new BindxxDealCallback(this);
	
	/**
	 * Bind type "2" (stranger) takes precedence over long status "9" (fixed friend). Anything else is an
	 * ordinary friend. A stranger's phone is hidden and actionButton is disabled.
	 */
	final void refreshView()
	{
		String friendType = "好友";
		
		if (roadBean.getBindType() != null
				&& roadBean.getBindType().equals("2"))
		{
			friendType = "陌生人";
		}
		else if (roadBean.getLongStatus() != null
				&& roadBean.getLongStatus().equals("9"))
		{
			friendType = "固定好友";
		}
		
		// Shows e.g. "Nick(好友)", with the type chosen by the precedence above.
		nameView.setText(roadBean.getNick() + "(" + friendType + ")");
		
		if (roadBean.getBindType() != null
				&& roadBean.getBindType().equals("2"))
		{
			phoneView.setText("电话：加为好友后显示");
		}
		else
		{
			phoneView.setText("电话：" + roadBean.getPhone());
		}
		
		if (roadBean.getBindType() != null
				&& roadBean.getBindType().equals("2"))
		{
			actionButton.setEnabled(false);
			// A stranger gets only the add-friend button; the fixed-friend button is hidden.
			addFriendButton.setText("加为好友");
			addFriendButton.setVisibility(View.VISIBLE);
			fixedFriendButton.setVisibility(View.GONE);
		}
		else if (roadBean.getLongStatus() != null
				&& roadBean.getLongStatus().equals("9"))
		{
			// A fixed friend gets only the cancel-fixed-friend button.
			actionButton.setEnabled(true);
			
			addFriendButton.setVisibility(View.GONE);
			fixedFriendButton.setText("取消固定好友");
			fixedFriendButton.setVisibility(View.VISIBLE);
		}
		else
		{
			actionButton.setEnabled(true);
			addFriendButton.setText("取消好友");
			addFriendButton.setVisibility(View.VISIBLE);
			fixedFriendButton.setText("固定好友");
			fixedFriendButton.setVisibility(View.VISIBLE);
			fixedFriendButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * ACTION_CALL dials at once without the dialer's confirmation and needs the CALL_PHONE
	 * permission; phoneCalled notes that a call was started.
	 */
	final void callPhone(String phoneNumber)
	{
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber)));
		phoneCalled = true;
	}
	
	/**
	 * Opens a full-screen popup with the drawable avatarView holds at that moment; a tap on the
	 * popup content goes to PopupDismissListener, which is given the window.
	 */
	final void showAvatar()
	{
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.avatar_onetouch_info, null);
		final PopupWindow pw = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ImageView image = (ImageView)contentView.findViewById(R.id.imageview_avatar);
		image.setImageDrawable(avatarView.getDrawable());
		contentView.setOnClickListener(new PopupDismissListener(this, pw));
		pw.setFocusable(true);
		// Transparent background; older platform versions only let a PopupWindow react to back and
		// outside touches when it has a background.
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.showAtLocation(
				(View) findViewById(R.id.avatar_main_layout),
				Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Sends DealBind with this user's road id, the other road id from getRoadId() and the
	 * requested status. dealStatus keeps that status so back navigation can tell whether the
	 * relation changed.
	 */
	boolean dealBind(int status)
	{
		// Recorded before the request is sent, independent of how the reply turns out.
		dealStatus = status;
		progressDialog = ProgressDialog.show(BindxxActivity.this, "", "正在提交请求，请稍候…", true);
    	JSONObject innerObject = new JSONObject();
    	JSONObject bindUserObject = new JSONObject();
    	String dataString = "";
    	try
    	{
    		innerObject.put("Seq", ConnectionManager.getInstance().getNextSeq());
    		innerObject.put("croadid", roadId);
    		innerObject.put("broadid", roadBean.getRoadId());
    		innerObject.put("statue", status);
    		bindUserObject.put("DealBind", (Object)innerObject);
			dataString = bindUserObject.toString();
		}
    	catch (JSONException e)
    	{
			e.printStackTrace();
		}
    	
    	ConnectionManager.getInstance().sendRequest(dataString, dealCallback, "dealBind");
    	
		// Always true; the server's answer arrives through dealCallback.
		return true;
	}
	
	/**
	 * Id 1 confirms cancelling a friend, 2 says the user is already carpooling, 3 confirms
	 * cancelling a fixed friend and 4 reports the fixed-friend limit. Any other id falls through
	 * to an empty dialog from the builder.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		switch (id) 
		{
		case 1://取消好友
		{
			builder.setTitle("提醒");
			builder.setMessage("您取消与该用户的好友关系后，在实际拼车中，将不再收到该用户的拼车相关信息，是否继续？");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new BindxxRemoveFriendListener(BindxxActivity.this));
			builder.setNegativeButton("取消", new BindxxDialogCancelListener(this));
			break;
		}
		case 2:
		{
			builder.setTitle("提醒");
			builder.setMessage("你已经在实际拼车，不能添加/取消好友。");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new BindxxDialogCancelListener(this));
			break;
		}
		case 3://取消固定好友
		{
			builder.setTitle("提醒");
			builder.setMessage("您取消与该用户的固定好友关系后，在实际拼车中，将不再把信息优先发给该用户，是否继续？");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new BindxxUnfixFriendListener(BindxxActivity.this));
			builder.setNegativeButton("取消", new BindxxDialogCancelListener(this));
			break;
		}
		case 4:
		{
			builder.setTitle("提醒");
			builder.setMessage("您的固定拼车好友已经上限。");
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new BindxxDialogCancelListener(this));
			break;
		}
		}
		
		return builder.create();
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog)
	{
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void onBackPressed()
	{
		// Example: opened as an ordinary friend (bindState 1), the user requests 2; on back 2
		// differs from 1, so BindListActivity is started again and reloads in its onCreate, while
		// this screen stays unfinished. With no request (0) or the same status, the screen just
		// finishes.
		if (dealStatus == 0
				|| dealStatus == bindState)
		{
			finish();
		}
		else
		{
			Intent i = new Intent(BindxxActivity.this, BindListActivity.class);
			
			GolApp app = (GolApp)getApplication();
			PlaceInfo user = app.getUserInfo();
			
			if (user != null
					&&user.getRoadType() != null)
			{
				// Without a road type, no extra is put and BindListActivity reads roadtype 0.
				i.putExtra("temp_roadtype", Integer.parseInt(user.getRoadType()));
			}
			
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle("用户详情");
		
		setContentView(R.layout.onetouch_info);
		
		Intent i = getIntent();
		// The intent must carry extras; onCreate has no fallback without them.
		userName = i.getExtras().getString("USER_NAME");
		userType = i.getExtras().getInt("USER_TYPE");
		roadId = i.getExtras().getInt("curroadid");
		
		// The "croad" bean is required; every view below reads from it.
		roadBean = (CRoadBean)i.getParcelableExtra("croad");
		longCount = i.getExtras().getInt("longcount");
		
		nameView = (TextView)findViewById(R.id.signboard);
		phoneView = (TextView)findViewById(R.id.color);
		
		// refreshView sets this text again at the end of onCreate.
		if (roadBean.getBindType() != null
				&& roadBean.getBindType().equals("2"))
		{
			phoneView.setText("电话：加为好友后显示");
		}
		else
		{
			phoneView.setText("电话：" + roadBean.getPhone());
		}
		
		String identity = "身份未验证";
		
		if (roadBean.getCtfStatus() != null
				&& roadBean.getCtfStatus().equals("1"))
		{
			identity = "身份已验证";
		}
		
		TextView identityView = (TextView)findViewById(R.id.ik1);
		identityView.setText(identity);
		identityView.setVisibility(View.GONE);
		TextView textView = (TextView)findViewById(R.id.ik4);
		// Reads "日期：周一-" followed by getWeek().
		textView.setText("日期：周一-" + roadBean.getWeek());
		
		textView = (TextView)findViewById(R.id.ik5);
		textView.setText("时间：" + roadBean.getBeginTime() + "-" + roadBean.getEndTime());
		
		// Marks are ';'-separated points whose first ','-field is the name. Example:
		// "A,1,2;B,3,4;C,5,6" gives start "A" and end "C". One point gives the same start and end.
		// Empty marks give [""], so both names are empty.
		String[] points = roadBean.getMarks().split(";");
		
		textView = (TextView)findViewById(R.id.points1);
		textView.setText("起点：" + points[0].split(",")[0]);
		
		textView = (TextView)findViewById(R.id.points2);
		textView.setText("终点：" + points[points.length - 1].split(",")[0]);
		
		// The fare line is hidden when getPinFee() is null or empty.
		if (roadBean.getPinFee() == null
				|| roadBean.getPinFee().equals(""))
		{
			textView = (TextView)findViewById(R.id.ik6);
			textView.setVisibility(View.GONE);
		}
		else
		{
			textView = (TextView)findViewById(R.id.ik6);
			// E.g. a fee of "5" shows "费用：5元/次".
			textView.setText("费用：" + roadBean.getPinFee() + "元/次\n");
		}

		// Car fields are filled only for userType 1; otherwise those views keep their layout text.
		if (userType == 1)
		{
			textView = (TextView)findViewById(R.id.info10);
			textView.setText("座位：" + roadBean.getSeat());
			
			textView = (TextView)findViewById(R.id.info8);
			textView.setText("车牌：" + roadBean.getCarNumber());
			
			textView = (TextView)findViewById(R.id.info6);
			textView.setText("型号：" + roadBean.getModel());
			
			textView = (TextView)findViewById(R.id.info4);
			textView.setText("颜色：" + roadBean.getColor());
		}
		
		textView = (TextView)findViewById(R.id.ik7);

		textView.setOnClickListener(new BindxxMapRoadListener(this));
		
		avatarView = (ImageView)findViewById(R.id.avatar_img);
		
		ImageLoader.getInstance().loadImage(roadBean.getImageUrl(), avatarView, new BindxxImageCallback(this));
		
		avatarView.setOnClickListener(new BindxxSubmitListener(this));
		
		addFriendButton = (Button)findViewById(R.id.addfriend);
		addFriendButton.setOnClickListener(new BindxxRoadClickListener(this));
		
		fixedFriendButton = (Button)findViewById(R.id.fixedfriend);
		
		fixedFriendButton.setOnClickListener(new BindxxUserClickListener(this));
		
		actionButton = (Button)findViewById(R.id.bindxx_action);
		
		actionButton.setOnClickListener(new BindxxPhoneClickListener(this));
		
		getBackButton().setOnClickListener(new BindxxBackListener(this));
		
		// Same precedence as refreshView: a bind type of "2" wins over a long status of "9".
		bindState = 1;
		
		if (roadBean.getBindType() != null
				&& roadBean.getBindType().equals("2"))
		{
			bindState = 2;
		}
		else if (roadBean.getLongStatus() != null
				&& roadBean.getLongStatus().equals("9"))
		{
			bindState = 9;
		}
		
		// Must come last, because refreshView uses the buttons found above.
		refreshView();
	}
}
