/*
 * Shows the posts of the section passed in as the menubean extra. loadPosts sends GetBbsPost for
 * the current page, and its listener parses the ack into posts, replacing the list on page 1 and
 * appending on later pages. Pull-to-refresh resets page to 1; load-more moves to the next page
 * only when the last reply filled a whole page. Tapping a post opens BbsPostShowActivity with both
 * the post and the section.
 */
package com.lanbezo.carpool.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.BbsMenuBean;
import com.lanbezo.carpool.mapitem.BbsPostBean;
import com.lanbezo.carpool.pulldown.PullDownView;
import com.lanbezo.carpool.pulldown.PullListener;
import com.lanbezo.carpool.util.AppUtils;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个版块的帖子（GetBbsPost），下拉刷新、分页；点击查看帖子
 */
public class BbsPostListActivity extends BaseActivity {
	BbsMenuBean menuBean;
	ArrayList<BbsPostBean> posts = new ArrayList<BbsPostBean>();
	int page = 1;
	int pageSize = 8;
	/**
	 * Number of posts in the latest reply; load-more uses it to decide whether another page may
	 * exist.
	 */
	int resultCount = 0;
	PullDownView pullListView;
	private BaseAdapter adapter;

	final void loadPosts() {
		JSONObject args = new JSONObject();
		JSONObject req = new JSONObject();
		try {
			args.put("Seq", ConnectionManager.getInstance().getNextSeq());
			args.put("menuId", menuBean.getMenuId());
			args.put("page", page);
			args.put("pageSize", pageSize);
			req.put("GetBbsPost", args);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(req.toString(), new ReplyListener() {
			public void onReply(String r) {
				// The pull indicator is stopped first, so it also ends on a failed connection, a
				// rejected ack or a parse error.
				pullListView.completeRefresh(pullListView);
				if (r == null) {
					showMessage(getString(R.string.connection_failed));
					return;
				}
				try {
					JSONObject ack = new JSONObject(r).getJSONObject("GetBbsPostAck");
					// getString converts a numeric AckCode to text, so both "1" and 1 count as
					// success.
					if (!ack.getString("AckCode").equals("1")) {
						showMessage(ack.getString("AckDesc"));
						return;
					}
					JSONArray list = ack.getJSONArray("Posts");
					// Page 1 replaces the list; later pages are appended.
					if (page == 1) {
						posts.clear();
					}
					// Example: with pageSize 8, a reply of 8 posts lets load-more ask for the next
					// page, while 5 posts mark the end.
					resultCount = list.length();
					for (int i = 0; i < list.length(); i++) {
						JSONObject o = list.getJSONObject(i);
						BbsPostBean bean = new BbsPostBean();
						bean.setPostId(o.getInt("postId"));
						bean.setTitle(o.getString("title"));
						bean.setSummary(o.getString("summary"));
						// The optX fields fall back to an empty string or 0 when absent; a missing
						// required field throws and goes to the catch below.
						bean.setImageUrl(o.optString("imageUrl"));
						bean.setPublishTime(o.getString("publishTime"));
						bean.setAddress(o.optString("address"));
						bean.setRank(o.optInt("rank"));
						posts.add(bean);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					showMessage(e.getLocalizedMessage() + getString(R.string.json_parse_error));
				}
			}
		}, "GetBbsPost");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is required: getParcelableExtra gives null without it, and setTitle would then
		// throw.
		menuBean = (BbsMenuBean) getIntent().getParcelableExtra("menubean");
		setTitle(menuBean.getMenuName());
		setContentView(R.layout.bbs_post_list);
		findViewById(R.id.bbs_post_menus).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(BbsPostListActivity.this, BbsMenuListActivity.class));
			}
		});
		pullListView = (PullDownView) findViewById(R.id.bbs_post_list);
		pullListView.setOnPullDownListener(new PullListener() {
			public void onRefresh() {
				page = 1;
				loadPosts();
			}

			public void onLoadMore() {
				// A short last page means there is no more data, so the loading footer is just
				// closed.
				if (resultCount < pageSize) {
					pullListView.finishLoadMore();
				} else {
					// page is advanced before loading so that the request asks for the next page.
					page++;
					loadPosts();
				}
			}
		});
		adapter = new BaseAdapter() {
			public int getCount() {
				return posts.size();
			}

			public Object getItem(int position) {
				return posts.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = convertView != null ? (TextView) convertView
						: (TextView) getLayoutInflater().inflate(R.layout.simple_list_item_1, parent, false);
				BbsPostBean post = posts.get(position);
				row.setText(post.getTitle() + "\n" + post.getSummary() + "\n" + post.getPublishTime());
				return row;
			}
		};
		pullListView.getListView().setAdapter(adapter);
		pullListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BbsPostListActivity.this, BbsPostShowActivity.class);
				// Both beans are passed so that the post screen can rebuild this section's list on
				// back.
				intent.putExtra("postbean", posts.get(position));
				intent.putExtra("menubean", menuBean);
				startActivity(intent);
			}
		});
		AppUtils.setupNavigation(this, 4);
		loadPosts();
	}
}
