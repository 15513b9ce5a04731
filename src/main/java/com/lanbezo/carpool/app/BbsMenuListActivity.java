/*
 * Lists forum sections a page at a time. loadMenus builds a GetBbsMenu request from page, pageSize
 * and the search text and hands the reply to BbsMenuListResultCallback. The key, search, add,
 * pull-down and item listeners set up in onCreate all receive this activity. The adapter reads
 * menuBeans directly, so any change to that list must be followed by notifyDataSetChanged.
 */
package com.lanbezo.carpool.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.BbsMenuBean;
import com.lanbezo.carpool.pulldown.PullDownView;
import com.lanbezo.carpool.util.connection.ConnectionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛版块列表：搜索、下拉刷新、分页；点击进入版块的帖子
 */
public class BbsMenuListActivity extends BaseActivity {
	ArrayList<BbsMenuBean> menuBeans = new ArrayList<BbsMenuBean>();
	/**
	 * Page numbers start at 1; pageSize is how many rows one request asks for.
	 */
	int page = 1;
	int pageSize = 8;
	int resultCount = 0;
	BaseAdapter adapter;
	PullDownView pullListView;
	View titleBar;
	EditText searchBar;

	/** 请求第 page 页的版块（GetBbsMenu），按搜索框中的名称过滤 */
	final void loadMenus() {
		JSONObject args = new JSONObject();
		JSONObject req = new JSONObject();
		try {
			args.put("Seq", ConnectionManager.getInstance().getNextSeq());
			args.put("page", page);
			args.put("pageSize", pageSize);
			// The raw search text is sent as key; an empty box sends an empty string.
			args.put("key", searchBar.getText().toString());
			req.put("GetBbsMenu", args);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(req.toString(), new BbsMenuListResultCallback(this), "GetBbsMenu");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("论坛版块");
		setContentView(R.layout.bbs_menu_list);
		titleBar = findViewById(R.id.bbs_menu_title_bar);
		searchBar = (EditText) findViewById(R.id.bbs_menu_search_bar);
		searchBar.setOnKeyListener(new BbsMenuListKeyListener(this));
		findViewById(R.id.bbs_menu_search).setOnClickListener(new BbsMenuListSearchClickListener(this));
		findViewById(R.id.bbs_menu_add).setOnClickListener(new BbsMenuListAddClickListener(this));
		pullListView = (PullDownView) findViewById(R.id.bbs_menu_list);
		pullListView.setOnPullDownListener(new BbsMenuListPullDownListener(this));
		adapter = new BaseAdapter() {
			public int getCount() {
				return menuBeans.size();
			}

			public Object getItem(int position) {
				return menuBeans.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused, which assumes simple_list_item_1 inflates to a
				// TextView, or the cast fails.
				TextView row = convertView != null ? (TextView) convertView
						: (TextView) getLayoutInflater().inflate(R.layout.simple_list_item_1, parent, false);
				BbsMenuBean bean = menuBeans.get(position);
				// The labels 今日, 帖子 and 回复 are filled from getMenuType, getShowFlag and getEnabled
				// in that order.
				row.setText(bean.getMenuName() + "\n" + bean.getMenuIcon() + "\n今日 " + bean.getMenuType()
						+ "  帖子 " + bean.getShowFlag() + "  回复 " + bean.getEnabled());
				return row;
			}
		};
		pullListView.getListView().setAdapter(adapter);
		pullListView.getListView().setOnItemClickListener(new BbsMenuItemClickListener(this));
		// The first page is requested as soon as the list is ready, with the search box still
		// empty.
		loadMenus();
	}
}
