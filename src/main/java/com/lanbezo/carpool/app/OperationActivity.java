/*
 * Lists two operation labels and hands each click to OperationItemClickListener, which acts on
 * these labels. It can also show a full-screen popup from operation_popup that a return button
 * closes, and dialog 0 built from that same layout.
 */
package com.lanbezo.carpool.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

public class OperationActivity extends BaseActivity {
	private ListView listView;
	/**
	 * OperationItemClickListener acts on these labels.
	 */
	String[] menuItems = new String[] {"版本更新", "呼叫客服"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("操作");
		setContentView(R.layout.operation_layout);
        
        listView = (ListView) findViewById(R.id.operation_list);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_list_item_1, menuItems));
        
        listView.setOnItemClickListener(new OperationItemClickListener(this));
	}
	/**
	 * The return button is wired after the popup is shown. This still works because the listener
	 * is attached to the same inflated view the popup displays.
	 */
	final void showMenuPopup() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());  
		View menuView = inflater.inflate(R.layout.operation_popup, null);
		final PopupWindow popupWindow = new PopupWindow(menuView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation((View) findViewById(R.id.another_car_info_scr), Gravity.CENTER, 0, 0);
		
		Button returnBtn = (Button)menuView.findViewById(R.id.operation_popup_return); 
		//点击按钮，关闭操作选择框
		returnBtn.setOnClickListener(new OnClickListener() { 
            public void onClick(View v) { 
                   popupWindow.dismiss();  
            } 
        });
	}
	
    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 0:
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.operation_popup);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}
}
