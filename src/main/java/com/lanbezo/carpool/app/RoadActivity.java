/*
 * Shows the user's two roads, direction 0 and direction 1, each with a week spinner and begin and
 * end time spinners filled from generated quarter-hour lists. On creation it asks the server for
 * the user's saved roads through ConnectionManager, with RoadLoadCallback as the reply handler.
 * Spinner, button and dialog events are handled by separate listener classes that are each given
 * this activity. Roads sent back from a child activity land in upRoad or downRoad by direction,
 * and saveUserRoad posts a road's times and week without waiting for a reply.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.mapitem.PlaceInfo;
import com.lanbezo.carpool.util.AppUtils;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadActivity extends BaseActivity {

	/**
	 * Copied from the application's session user in onCreate and sent with the road request.
	 */
	String userName = null;
	int userType = 0;
	private PlaceInfo session;
	Spinner directionSpinner;
	Spinner startSpinner;
	Spinner endSpinner;
	Spinner reverseDirectionSpinner;
	Spinner reverseStartSpinner;
	Spinner reverseEndSpinner;
	TextView summaryView;
	TextView startView;
	TextView endView;
	Button firstButton;
	Button secondButton;
	/**
	 * The last road returned through onActivityResult for direction 0 (upRoad) or direction 1
	 * (downRoad); it stays null until one arrives.
	 */
	CRoadBean upRoad = null;
	CRoadBean downRoad = null;
	protected ProgressDialog progressDialog;

	// 根据开始-结束时间获取时间差间隔（s）
	int durationSeconds(String beginStrct, String endStrct) {
		// Parses both strings with one formatter, subtracts the millisecond timestamps and divides
		// by 1000, so only a later end gives a positive result and equal times give 0. If either
		// string fails to parse, the exception is caught and 0 is returned.
		int between = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("");
		try {
			Date beginDate = sdf.parse(beginStrct);
			Date endDate = sdf.parse(endStrct);
			long beginTime = beginDate.getTime();
			long endTime = endDate.getTime();
			between = (int) ((endTime - beginTime) / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return between;

	}

	// 获取时间表
	private String buildTimeOptions(int direction) {
		// Each quarter-hour slot is followed by a comma, and String.split drops that trailing
		// empty piece. Direction 0 yields 11 slots from 6:30 to 9:00, direction 1 yields 9 slots
		// from 17:00 to 19:00, and any other value yields an empty string.
		String options = "";
		if (direction == 0) {
			// 早上的时间从6:00~9:00
			for (int hour = 6; hour <= 9; hour++) {
				for (int min = 0; min < 60; min += 15) {
					// 6~9点，去除6:00和6:15
					if (hour == 6) {
						if (min == 0 || min == 15) {
							continue;
						}
					}
					// 6~9点，去除9:15、9:30和9:45
					if (hour == 9) {
						if (min == 15 || min == 30 || min == 45) {
							continue;
						}
					}
					// Concatenation does not pad minutes, so the min == 0 case adds an extra 0: 7
					// and 0 become "7:00" instead of "7:0", while 7 and 15 give "7:15".
					String time = hour + ":" + min;
					if (min == 0) {
						time = hour + ":" + min + "0";
					}
					options += time + ",";
				}
			}
		} else if (direction == 1) {
			// 回程的时间17:00~19:00
			for (int hour = 17; hour <= 19; hour++) {
				for (int min = 0; min < 60; min += 15) {
					// 17~19点，去除19:15、19:30和19:45
					if (hour == 19) {
						if (min == 15 || min == 30 || min == 45) {
							continue;
						}
					}
					String time = hour + ":" + min;
					if (min == 0) {
						time = hour + ":" + min + "0";
					}
					options += time + ",";
				}
			}
		}
		return options;
	}

	// 设置下拉框值
	void selectSpinnerItem(Spinner spn, String key) {
		// 下拉框赋值
		SpinnerAdapter spAdapter = spn.getAdapter();
		// Every position is checked and each match is selected, so with duplicates the last match
		// wins. If nothing equals the key, a null key included, the current selection stays.
		int k = spAdapter.getCount();
		for (int i = 0; i < k; i++) {
			if (spn.getItemAtPosition(i).toString().equals(key)) {
				spn.setSelection(i, true);// 默认选中项
			}
		}
	}

	boolean requestUserRoads(String userName, int userType) {
		// Seq, UserName and UserType are wrapped under GetUserRoad and sent with requestCallback
		// and the tag "getUserRoad", and the reply is handled there. On a JSONException the
		// request string stays empty and is still sent. The method always returns true.
		JSONObject loginRequest = new JSONObject();
		JSONObject tmpObject = new JSONObject();
		String request = "";
		try {
			loginRequest.put("Seq", ConnectionManager.getInstance()
					.getNextSeq());
			loginRequest.put("UserName", userName);
			loginRequest.put("UserType", userType);

			tmpObject.put("GetUserRoad", loginRequest);
			request = tmpObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().sendRequest(request, requestCallback,
				"getUserRoad");

		return true;
	}

	/**
	 * Built by the field initializer, so it exists before onCreate calls requestUserRoads.
	 */
	private ReplyListener requestCallback = new RoadLoadCallback(this);

	public void saveUserRoad(CRoadBean road) {
		// A road is sent only if its marks split on ';' into at least two points, a first and a
		// last; otherwise the method returns without sending.
		if (road == null || road.getMarks() == null) {
			return;
		}

		String[] temp = road.getMarks().split(";");
		if (temp.length < 2) {
			return;
		}

		JSONObject saveRequest = new JSONObject();
		JSONObject tmpObject = new JSONObject();
		String request = "";
		try {
			saveRequest.put("Seq", ConnectionManager.getInstance()
					.getNextSeq());
			saveRequest.put("roadid", road.getRoadId());
			saveRequest.put("begintime", road.getBeginTime());
			saveRequest.put("endtime", road.getEndTime());
			saveRequest.put("", road.getWeek());

			// Only the road id, the times and the week go out, under SaveUserRoad2. send takes no
			// reply listener, so this method never learns whether the save succeeded.
			tmpObject.put("SaveUserRoad2", saveRequest);
			request = tmpObject.toString();
			System.out.println(request.length());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ConnectionManager.getInstance().send(request);

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is read, with the road in the "croad" extra. The label is the text
		// before the first comma of the first and of the last mark, so "A,1;B,2;C,3" shows A and C
		// on two lines.
		if(resultCode == 20){
			CRoadBean croad = data.getParcelableExtra("croad");
			String[] point = croad.getMarks().split(";");
			StringBuffer detail = new StringBuffer();
			detail.append("" + point[0].split(",")[0] + "\n");
			detail.append("" + point[point.length-1].split(",")[0]);
			if(croad.getDirection() == 0){
				startView.setText(detail.toString());
				upRoad = croad;
			}
			if(croad.getDirection() == 1){
				endView.setText(detail.toString());
				downRoad = croad;
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onBackPressed()
    {
		// Starts MainMapActivity instead of the default back behaviour, and this activity is not
		// finished here.
		Intent it = new Intent(RoadActivity.this, MainMapActivity.class);
		startActivity(it);
    }
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road);
		// The application must already hold user info, because its name and type are read at once
		// and feed the road request.
		session = ((GolApp) this.getApplication()).getUserInfo();
		userName = session.getName();
		userType = session.getUserType();
		TextView taxi = (TextView) findViewById(R.id.taxi_text_view);
		if(userType == 0){
			taxi.setText("资源分享，邮费分担，大家帮助大家");
		}else{
			taxi.setText("");
		}
		// 上班时间循环列表
		String times = buildTimeOptions(1);
		// times holds the direction 1 list and item the direction 0 list. spinnerAdapter keeps the
		// direction 0 array even after item is reassigned below, and spinnerAdapter2 gets the
		// direction 1 array.
		String[] item = buildTimeOptions(0).split(",");
		ArrayAdapter<CharSequence> dateAdapter = ArrayAdapter.createFromResource(
				this, R.array.date_type,
				R.layout.spinner_item_dark);
		dateAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item_dark, item);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		item = times.split(",");
		// 下班时间循环列表
		ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<String>(this,
				R.layout.spinner_item_dark, item);
		spinnerAdapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Default positions 4 and 8 are 7:30 and 8:30 in the direction 0 list, and 18:00 and 19:00
		// in the direction 1 list. Each pair of time spinners shares one adapter, and both week
		// spinners share dateAdapter.
		directionSpinner = (Spinner) findViewById(R.id.up_spinner1);
		directionSpinner.setAdapter(dateAdapter);
		directionSpinner.setSelection(3, true);
		
		startSpinner = (Spinner) findViewById(R.id.up_spinner2);
		startSpinner.setAdapter(spinnerAdapter);
		startSpinner.setSelection(4, true);
		
		endSpinner = (Spinner) findViewById(R.id.up_spinner3);
		endSpinner.setAdapter(spinnerAdapter);
		endSpinner.setSelection(8, true);
		
		reverseDirectionSpinner = (Spinner) findViewById(R.id.down_spinner1);
		reverseDirectionSpinner.setAdapter(dateAdapter);
		reverseDirectionSpinner.setSelection(3, true);
		
		reverseStartSpinner = (Spinner) findViewById(R.id.down_spinner2);
		reverseStartSpinner.setAdapter(spinnerAdapter2);
		reverseStartSpinner.setSelection(4, true);
		
		reverseEndSpinner = (Spinner) findViewById(R.id.down_spinner3);
		reverseEndSpinner.setAdapter(spinnerAdapter2);
		reverseEndSpinner.setSelection(8, true);
		
		directionSpinner.setOnItemSelectedListener(new UpWeekSelectListener(this));
		startSpinner.setOnItemSelectedListener(new UpBeginTimeSelectListener(this));
		endSpinner.setOnItemSelectedListener(new UpEndTimeSelectListener(this));
		reverseDirectionSpinner.setOnItemSelectedListener(new DownWeekSelectListener(this));
		reverseStartSpinner.setOnItemSelectedListener(new DownBeginTimeSelectListener(this));
		reverseEndSpinner.setOnItemSelectedListener(new DownEndTimeSelectListener(this));
		
		summaryView = (TextView) findViewById(R.id.line_summary_textview);
		
		startView = (TextView) findViewById(R.id.up_text_view);
		endView = (TextView) findViewById(R.id.text_view2);
		startView.setText("起点：\n终点：");
		endView.setText("起点：\n终点：");
		
		firstButton = (Button) findViewById(R.id.first_spinner);
		secondButton = (Button) findViewById(R.id.second_spinner); 
		
		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new RoadBackClickListener(this));
		
		Button bindButton = (Button) findViewById(R.id.btn_detail);
		bindButton.setOnClickListener(new BindListClickListener(this));

		progressDialog = ProgressDialog.show(this, "", "",true);
		requestUserRoads(userName, userType);
		
		AppUtils.setupNavigation(this, 1);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Only id 1 is set up: a non-cancelable notice whose single button goes to
		// RoadDialogCancelListener. Any other id returns an empty dialog from the bare builder.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			builder.setTitle("");
			builder.setMessage("你已经在实际拼车，不能修改路线。");
			builder.setCancelable(false);
			builder.setPositiveButton("", new RoadDialogCancelListener(this));
			break;
		}
		return builder.create();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

}
