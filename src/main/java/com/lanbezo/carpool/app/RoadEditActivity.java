/*
 * Edits one road passed in as the "croad" extra, showing its week and times in three spinners and
 * its route points as text. For user type 1 it also shows a fare computed from the road's distance
 * and fare table. saveSelections copies the spinner values into the road and flags any change.
 * saveRoad then checks that the end time is later than the begin time and posts the whole road
 * with RoadEditSaveCallback. Back navigation offers to save when something changed, and buttons
 * and dialog answers go to listener classes that are given this activity.
 */
package com.lanbezo.carpool.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.util.connection.ConnectionManager;
import com.lanbezo.carpool.util.connection.ReplyListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RoadEditActivity extends BaseActivity {
	/**
	 * Set in onCreate from the intent. buildTimeOptions, saveSelections, saveRoad and
	 * onBackPressed all dereference it.
	 */
	CRoadBean road = null;

	private Spinner startSpinner;
	private Spinner endSpinner;
	private Spinner pointSpinner;
	protected ProgressDialog progressDialog;

	// 根据开始-结束时间获取时间差间隔（s）
	private int durationSeconds(String beginStrct, String endStrct) {
		// Seconds from begin to end, positive only when the end is later, and 0 when either string
		// fails to parse.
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
	
	private String computePrice(String rentKm, String routeRent, String kmList, String rateLimit){
		// kmList holds distance breakpoints and routeRent the prices, both split on ';', and
		// routeRent needs at least as many entries as kmList. With kmList "5;10;20" and routeRent
		// "3;5;8;12", a distance of 4 gives "3" and 7 gives "5". A distance of exactly 10 gives
		// "8", because it matches two intervals and the loop keeps the later one.
		float km = Float.parseFloat(rentKm);
		String[] rentRmbs = routeRent.split(";");
		String[] kmRanges = kmList.split(";");

		String truePrice = "";
		if(km < Float.parseFloat(kmRanges[0])){
			truePrice = rentRmbs[0];
		}else if(km > Float.parseFloat(kmRanges[kmRanges.length-1])){
			// 如果收费标准为0，返回默认最大值
			if(rateLimit == null || rateLimit.equals("0")){
				truePrice = rentRmbs[rentRmbs.length-1];
			}else{// 否则，根据里程计算价格：最大里程对应的价格+超出里程×超出计费标准，不超过限价
				// Past the last breakpoint, rateLimit "rate;cap" adds the excess distance times
				// the rate to the last price, caps the sum and rounds it half-up to one decimal. A
				// distance of 25 with "0.5;15" gives 12 + 5 × 0.5 = "14.5", and with a cap of 14
				// it gives "14.0". A null or "0" rateLimit returns the last price unchanged.
				double maxA = Float.parseFloat(rentRmbs[rentRmbs.length-1]);
				double d = km - Float.parseFloat(kmRanges[kmRanges.length-1]);
				String[] chargeStandard = rateLimit.split(";");
				String otherM = chargeStandard[0];
				String limitPrice = chargeStandard[1];
				double realPrice = maxA + d*Double.parseDouble(otherM);
				double endPrice = realPrice > Double.parseDouble(limitPrice) ? Double.parseDouble(limitPrice) : realPrice;
				BigDecimal bigDecimal = new BigDecimal(endPrice);
				BigDecimal bigDecimal2 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
				truePrice = bigDecimal2.doubleValue() + "";
			}
		}else{
			for(int i = 0; i < kmRanges.length-1; i++){
				float l = Float.parseFloat(kmRanges[i]);
				float r = Float.parseFloat(kmRanges[i+1]);
				if(l <= km && km <= r){
					truePrice = rentRmbs[i+1];
				}
			}
		}
		return truePrice;
	}
	
	// 设置下拉框值
	private void selectSpinnerItem(Spinner spn, String key) {
		// 下拉框赋值
		SpinnerAdapter spAdapter = spn.getAdapter();
		// The last equal item is selected, and a missing or null key leaves the selection as it
		// was.
		int k = spAdapter.getCount();
		for (int i = 0; i < k; i++) {
			if (spn.getItemAtPosition(i).toString().equals(key)) {
				spn.setSelection(i, true);// 默认选中项
			}
		}
	}

	// 获取时间表
	private String buildTimeOptions() {
		// The slot list depends on the road's direction: 6:30 to 9:00 for 0, 17:00 to 19:00 for 1,
		// and an empty string otherwise, with a comma after each slot.
		String options = "";
		int direction = road.getDirection();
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
	
	final void saveSelections(){
		// 如果下拉框数据发生变化，保存
		String curWeek = startSpinner.getSelectedItem().toString();
		// Going by the setters below, startSpinner holds the week, endSpinner the begin time and
		// pointSpinner the end time, whatever the local names say. Any difference, or a null
		// field, sets changed to "1", and nothing in this class clears it.
		String curHomeName = endSpinner.getSelectedItem().toString();
		String curLoName = pointSpinner.getSelectedItem().toString();
		if (road.getWeek() == null
				|| !road.getWeek().equals(curWeek)) {
			road.setChanged("1");
		}
		if (road.getBeginTime() == null
				|| !road.getBeginTime().equals(curHomeName)) {
			road.setChanged("1");
		}
		if (road.getEndTime() == null
				|| !road.getEndTime().equals(curLoName)) {
			road.setChanged("1");
		}
		road.setWeek(startSpinner.getSelectedItem().toString());
		road.setBeginTime(endSpinner.getSelectedItem().toString());
		road.setEndTime(pointSpinner.getSelectedItem().toString());
	}

	final boolean saveRoad() {

		// 开始时间小于结束时间
		if (durationSeconds(road.getBeginTime(), road.getEndTime()) > 0) {
			// Times are read from road, not from the spinners, so spinner choices count only after
			// saveSelections has copied them. Equal times or an unparsable time skip this branch
			// and show dialog 3, and the method returns true either way.
			progressDialog = ProgressDialog.show(this, "",
					"",true);
			JSONObject roadRequest = new JSONObject();
			JSONObject tmpObject = new JSONObject();
			String request = "";
			try {
				// The whole road goes under SaveUserRoad with saveCallback and the tag
				// "saveUserRoad". A JSONException leaves the request empty, and it is still sent.
				roadRequest.put("Seq", ConnectionManager.getInstance()
						.getNextSeq());
				roadRequest.put("UserName", road.getUserName());
				roadRequest.put("UserType", road.getUserType());
				roadRequest.put("RoadType", road.getDirection());
				roadRequest.put("roadid", road.getRoadId());
				roadRequest.put("begintime", road.getBeginTime());
				roadRequest.put("endtime", road.getEndTime());
				roadRequest.put("", road.getWeek());
				roadRequest.put("marks", road.getMarks());
				roadRequest.put("marksdis", road.getMarksDis());
				roadRequest.put("policy", road.getPolicy());
				roadRequest.put("routes", road.getRoutes());

				tmpObject.put("SaveUserRoad", roadRequest);
				request = tmpObject.toString();
				System.out.println(request.length());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ConnectionManager.getInstance().sendRequest(request, saveCallback,
					"saveUserRoad");
		} else {
			showDialog(3);
		}
		return true;
	}

	private ReplyListener saveCallback = new RoadEditSaveCallback(this);
	
	@Override
    public void onBackPressed()
    {
		// endTime here holds the road's marks. With at least two points the spinner values are
		// synced first, and a change opens dialog 1 to ask about saving. With fewer points, or
		// with no change, the activity just finishes.
		String endTime = road.getMarks();
		if (endTime != null
				&& endTime.split(";").length > 1) {
			saveSelections();
			// 如果路线信息发生变化，弹出对话框提示保存
			if(road.getChanged() != null && road.getChanged().equals("1")){
				showDialog(1);
			}else{
				finish();
			}
		}else{
			finish();
		}
    }
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_road_edit);

		Intent intent = getIntent();
		// The road must be in the intent: the title, the time list and every field below are read
		// from it, and buildTimeOptions needs it set before it runs.
		road = (CRoadBean) intent.getParcelableExtra("croad");
		TextView userTypes = (TextView) findViewById(R.id.taxi_text_view);
		String roadTitle = (road.getDirection() == 1) ? "我的下班路线" : "我的上班路线";
		userTypes.setText(roadTitle);
		// 循环列表
		String times = buildTimeOptions();
		String[] item = times.split(",");
		// One adapter backs both time spinners. Positions 4 and 8 are defaults (7:30 and 8:30 for
		// direction 0, 18:00 and 19:00 for direction 1), and they are replaced below when the
		// road's stored values are found in the lists.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		startSpinner = (Spinner) findViewById(R.id.up_spinner1);
		ArrayAdapter<CharSequence> dateAdapter = ArrayAdapter.createFromResource(
				this, R.array.date_type, android.R.layout.simple_spinner_item);
		dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		startSpinner.setAdapter(dateAdapter);	
		startSpinner.setSelection(3, true);
		
		endSpinner = (Spinner) findViewById(R.id.up_spinner2);
		endSpinner.setAdapter(spinnerAdapter);
		endSpinner.setSelection(4, true);

		pointSpinner = (Spinner) findViewById(R.id.up_spinner3);
		pointSpinner.setAdapter(spinnerAdapter);
		pointSpinner.setSelection(8, true);
		
		// User type 0 hides the fee panel. Type 1 shows a fare only when the road has a non-empty
		// distance, using the string that computePrice returns.
		int roadType = road.getUserType();
		String pathId = String.valueOf(road.getRoadId());
		String begintime = road.getBeginTime();
		String endtime = road.getEndTime();
		String begincity = road.getWeek();
		String marks = road.getMarks();
		String transfor = road.getPolicy();

		// 如果是顺风车，隐藏出租车栏
		if (roadType == 0) {
			RelativeLayout taxiLayout = (RelativeLayout) findViewById(R.id.relativeLayout_fee);
			taxiLayout.setVisibility(View.GONE);
		}
		if (roadType == 1) {
			String totalMeter = road.getMarksDis();
			String roadCost = road.getConfigCost();
			String roadMeter = road.getConfigDis();
			String rateLimit = road.getConfigSingle();
			
			if(totalMeter != null && !totalMeter.equals("")){
				String endPrice = computePrice(totalMeter, roadCost, roadMeter, rateLimit);
				TextView textView = (TextView) findViewById(R.id.need_pay_text_view);
				String roadCostText = endPrice + "元/次(费用约为出租车的1/4)";
				textView.setText(roadCostText);
			}
		}
		// 为下拉框动态赋值
		selectSpinnerItem(startSpinner, begincity);
		selectSpinnerItem(endSpinner, begintime);
		selectSpinnerItem(pointSpinner, endtime);

		if(marks != null && !marks.equals("")){
			// Prints the name part, before the first comma, of every mark from first to last,
			// separated by blank lines. "A,1;B,2;C,3" lists A, B and C, and a single mark prints
			// its name twice because it is both first and last.
			TextView pathView = (TextView) findViewById(R.id.tujing);
			StringBuffer mesBuffer = new StringBuffer();
			String[] points = marks.split(";");
			StringBuffer s = mesBuffer.append(""
					+ points[0].split(",")[0] + "\n\r\n\r");
			if (points.length > 2) {
				for (int i = 1; i < points.length - 1; i++) {
					s = mesBuffer.append(""
							+ points[i].split(",")[0] + "\n\r\n\r");
				}
			}
			s = mesBuffer.append(""
					+ points[points.length - 1].split(",")[0]);
			pathView.setText(s.toString());
		}

		Button buttonMap = (Button) findViewById(R.id.road_map);
		buttonMap.setOnClickListener(new RoadEditMapClickListener(this));
		Button buttonSave = (Button) findViewById(R.id.road_save);
		buttonSave.setOnClickListener(new RoadEditSaveClickListener(this));

		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new RoadEditBackClickListener(this));
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Dialog 1 asks whether to save the changed road, with confirm and no-save listeners.
		// Dialog 2 reports unset start and end points, and dialog 3 says the start time must be
		// before the end time. Each is non-cancelable, and an unknown id yields an empty dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			builder.setTitle("");
			builder.setMessage("您的路线信息已经发生变化，是否保存？");
			builder.setCancelable(false);
			builder.setPositiveButton("", new RoadEditConfirmListener(this));
			builder.setNegativeButton("", new RoadEditNoSaveListener(this));
			break;
		case 2:
			builder.setTitle("");
			builder.setMessage("您还没设置起点，终点。");
			builder.setCancelable(false);
			builder.setPositiveButton("", new RoadEditExitCancelListener(this));
			break;
		case 3:
			builder.setTitle("");
			builder.setMessage("起始时间需小于终止时间。");
			builder.setCancelable(false);
			builder.setPositiveButton("", new RoadEditDiscardCancelListener(this));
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
