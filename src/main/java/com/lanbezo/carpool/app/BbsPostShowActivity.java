/*
 * Shows one post and its replies. Both beans come in as extras and are passed on: the reply button
 * finishes this screen and opens BbsPostbackAddActivity, and Back finishes it and starts a new
 * BbsPostListActivity for the section. loadReplies sends GetBbsPostback and rebuilds the strings
 * that back the adapter.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.BbsMenuBean;
import com.lanbezo.carpool.mapitem.BbsPostBean;
import com.lanbezo.carpool.mapitem.BbsPostbackBean;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子与回复（GetBbsPostback）；回复按钮打开回复编辑
 */
public class BbsPostShowActivity extends BaseActivity {
	BbsPostBean postBean;
	BbsMenuBean menuBean;
	private final ArrayList<String> replies = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are required; without postbean, getTitle throws here.
		postBean = (BbsPostBean) getIntent().getParcelableExtra("postbean");
		menuBean = (BbsMenuBean) getIntent().getParcelableExtra("menubean");
		setTitle(postBean.getTitle());
		setContentView(R.layout.bbs_post_show);
		((TextView) findViewById(R.id.bbs_post_show_text)).setText(postBean.getTitle() + "\n"
				+ postBean.getSummary() + "\n" + postBean.getPublishTime());
		adapter = new ArrayAdapter<String>(this, R.layout.simple_list_item_1, replies);
		((ListView) findViewById(R.id.bbs_post_show_replies)).setAdapter(adapter);
		findViewById(R.id.bbs_post_show_reply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finished before opening the editor, so this screen is not left on the stack
				// beneath it.
				finish();
				Intent intent = new Intent(BbsPostShowActivity.this, BbsPostbackAddActivity.class);
				intent.putExtra("postbean", postBean);
				intent.putExtra("menubean", menuBean);
				startActivity(intent);
			}
		});
		loadReplies();
	}

	final void loadReplies() {
		JSONObject args = new JSONObject();
		JSONObject req = new JSONObject();
		try {
			args.put("Seq", ConnectionManager.getInstance().getNextSeq());
			args.put("postId", postBean.getPostId());
			req.put("GetBbsPostback", args);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(req.toString(), new ReplyListener() {
			public void onReply(String r) {
				if (r == null) {
					showMessage(getString(R.string.connection_failed));
					return;
				}
				try {
					JSONArray list = new JSONObject(r).getJSONObject("GetBbsPostbackAck").getJSONArray("Postbacks");
					// Clearing comes only after the Postbacks array is found, so a reply without
					// it keeps the old list. Example: 3 postbacks give 3 rows, each "nick：content"
					// followed by the time.
					replies.clear();
					for (int i = 0; i < list.length(); i++) {
						JSONObject o = list.getJSONObject(i);
						BbsPostbackBean bean = new BbsPostbackBean();
						bean.setNickName(o.getString("nickName"));
						bean.setContent(o.getString("content"));
						bean.setCreateTime(o.getString("createTime"));
						bean.setAvatarUrl(o.optString("avatarUrl"));
						replies.add(bean.getNickName() + "：" + bean.getContent() + "\n" + bean.getCreateTime());
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					showMessage(e.getLocalizedMessage() + getString(R.string.json_parse_error));
				}
			}
		}, "GetBbsPostback");
	}

	@Override
	public void onBackPressed() {
		// Back finishes this screen and starts a section list for menuBean, which must be set
		// because BbsPostListActivity reads the menubean extra.
		finish();
		Intent intent = new Intent(this, BbsPostListActivity.class);
		intent.putExtra("menubean", menuBean);
		startActivity(intent);
	}
}
