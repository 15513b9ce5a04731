/*
 * Screen for writing a reply to one forum post. onCreate takes the post and its menu beans from
 * the "postbean" and "menubean" extras and the signed-in user from GolApp, and gives the submit
 * button a BbsPostbackAddSubmitClickListener holding this activity. saveReply checks the text,
 * shows a progress dialog and sends a SaveBbsPostback request whose reply goes to saveCallback.
 * Back navigation passes both beans on to a new BbsPostShowActivity.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.lanbezo.carpool.mapitem.BbsMenuBean;
import com.lanbezo.carpool.mapitem.BbsPostBean;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsPostbackAddActivity extends BaseActivity
{
	private PlaceInfo user = null;
	private EditText contentEdit;
	
	BbsPostBean postBean;
	BbsMenuBean menuBean;
	ProgressDialog progressDialog;
	
	private ReplyListener saveCallback = new BbsPostbackAddCallback(this);

	final void saveReply()
	{
		String content = contentEdit.getText().toString();
		// Only an exactly empty string is refused; text made only of spaces passes and is sent.
		if (content.equals(""))
		{
			showMessage("正文不能为空！");
		}
		else
		{
			progressDialog = ProgressDialog.show(BbsPostbackAddActivity.this, "", "正在保存信息，请稍候…", true);
	    	JSONObject innerObject = new JSONObject();
	    	JSONObject bindUserObject = new JSONObject();
	    	String dataString = "";
	    	try
	    	{
	    		innerObject.put("Seq", ConnectionManager.getInstance().getNextSeq());
	    		innerObject.put("postId", postBean.getPostId());
	    		// user comes from GolApp.getUserInfo() in onCreate and must be non-null here.
	    		innerObject.put("username", user.getName());
	    		innerObject.put("content", content);
	    		bindUserObject.put("SaveBbsPostback", (Object)innerObject);
				dataString = bindUserObject.toString();
			}
	    	catch (JSONException e)
	    	{
				e.printStackTrace();
			}
	    	
	    	ConnectionManager.getInstance().sendRequest(dataString, saveCallback, "bbspostbacksave");
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// This screen is finished, and the post screen is rebuilt from the same two beans this
		// activity received.
		finish();
		Intent i = new Intent(BbsPostbackAddActivity.this, BbsPostShowActivity.class);
		i.putExtra("postbean", postBean);
		i.putExtra("menubean", menuBean);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_postback_add);
		
		GolApp app = (GolApp)getApplication();
		user = app.getUserInfo();
		
		Intent getintent = getIntent();
		menuBean = (BbsMenuBean)getintent.getParcelableExtra("menubean");
		postBean = (BbsPostBean)getintent.getParcelableExtra("postbean");
		
		contentEdit = (EditText)findViewById(R.id.bbs_postback_add_et_content);
		Button submitButton = (Button)findViewById(R.id.bbs_postback_add_bt_submit);
		
		submitButton.setOnClickListener(new BbsPostbackAddSubmitClickListener(this));
	}
}
