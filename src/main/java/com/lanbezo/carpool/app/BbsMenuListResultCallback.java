/*
 * Parses the board list reply into BbsMenuBean objects for BbsMenuListActivity. It first ends the
 * pull list's refresh state. On a result flag of "1", it starts a new list for page 1 or appends
 * to the current one for later pages. It then records how many entries arrived, which the pull
 * listener uses to decide whether to fetch more, and tells the adapter to redraw.
 */
package com.lanbezo.carpool.app;

import com.lanbezo.carpool.mapitem.BbsMenuBean;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BbsMenuListResultCallback implements ReplyListener {
	final BbsMenuListActivity activity;
	BbsMenuListResultCallback(BbsMenuListActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onReply(String r)
	{
		// Refresh ends before the reply is checked, so the pull list also stops on a failed
		// connection or a parse error.
		activity.pullListView.completeRefresh(activity.pullListView);
		if(r == null)

			activity.showMessage(activity.getString(R.string.connection_failed));
		else
		{
			try{
				JSONObject receive = new JSONObject(r);
				JSONObject resultObject = receive.getJSONObject("");
				String result = resultObject.getString("");
				if(result.equals("1"))
				{
					JSONArray menusArray = resultObject.getJSONArray("Menus");
					// On page 1 a new list replaces the old one, while later pages append; for
					// example, page 2 with 10 items after a full first page of 10 leaves 20
					// entries.
					if(activity.page == 1)
						activity.menuBeans = new ArrayList<BbsMenuBean>();
					// resultCount holds only this page's size, not the total, because the pull
					// listener compares it with pageSize.
					activity.resultCount = menusArray.length();
					for(int i = 0; i < menusArray.length(); i++)
					{
						// Every field is read with getInt or getString, so one missing key ends
						// the loop: the beans added so far stay in menuBeans and the adapter is
						// not notified.
						JSONObject menuObject = menusArray.getJSONObject(i);
						BbsMenuBean bean = new BbsMenuBean();
						bean.setId(menuObject.getInt(""));
						bean.setName(menuObject.getString("name"));
						bean.setDescription(menuObject.getString("description"));
						bean.setImgUrl(menuObject.getString("imgUrl"));
						bean.setToDayPost(menuObject.getInt("toDayPost"));
						bean.setToDayPostBack(menuObject.getInt("toDayPostBack"));
						bean.setPostCount(menuObject.getInt("postCount"));
						bean.setPostBackCount(menuObject.getInt("postBackCount"));
						bean.setAdmin(menuObject.getInt("admin"));
						bean.setAdminNick(menuObject.getString("adminNick"));
						bean.setTime(menuObject.getString("time"));
						bean.setState(menuObject.getInt(""));
						activity.menuBeans.add(bean);

					}
					activity.adapter.notifyDataSetChanged();
				}
			}
				
			catch (JSONException e) {
                activity.showMessage(e.getLocalizedMessage() + activity.getString(R.string.json_parse_error));
            }
		}
	}


}
