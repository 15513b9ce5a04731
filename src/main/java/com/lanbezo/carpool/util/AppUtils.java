/*
 * Static helpers for screens: pulling the digits out of a string, wiring the five-button bottom
 * bar to its screens, and storing one chat message row in the local SQLite table findmsg through
 * DatabaseHelper.
 */
package com.lanbezo.carpool.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.widget.Button;

import com.lanbezo.carpool.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 
 * 功能方法类<br>
 * 
 * 
 */
public class AppUtils {
	/**
	 * 提取数字组成的字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String extractDigits(String str) {
		// Each match of the single-digit group is appended in order, so "a1b-23" gives "123", and
		// a string with no digits gives an empty string.
		StringBuffer buffer = new StringBuffer();
		Pattern p = Pattern.compile("([0-9])", Pattern.CASE_INSENSITIVE
				| Pattern.DOTALL);
		Matcher m = p.matcher(str);
		while (m.find()) {
			if (m.group(1) != null) {
				buffer.append(m.group(1));
			}
		}
		return buffer.toString();
	}

	/**
	 * 初始化底部按钮条
	 * 
	 * @param act
	 * @param curIndex
	 */
	public static void setupNavigation(Activity act, int curIndex) {
		Button btn1 = (Button) act.findViewById(R.id.btn1);
		Button btn2 = (Button) act.findViewById(R.id.btn2);
		Button btn3 = (Button) act.findViewById(R.id.btn3);
		Button btn4 = (Button) act.findViewById(R.id.btn4);
		Button btn5 = (Button) act.findViewById(R.id.btn5);

		// Each button gets its own listener that starts one screen from this activity: road, bind
		// list, main map, post list and system settings.
		btn1.setOnClickListener(new RoadClickListener(act));
		btn2.setOnClickListener(new BindListClickListener(act));
		btn3.setOnClickListener(new MainMapClickListener(act));
		btn4.setOnClickListener(new BbsPostClickListener(act));
		btn5.setOnClickListener(new SystemClickListener(act));

		// curIndex 1 to 5 marks the current tab, whose button is disabled and drawn in white so it
		// cannot reopen the same screen; any other value leaves all five enabled.
		if (curIndex == 1) {
			btn1.setEnabled(false);
			btn1.setTextColor(Color.WHITE);
		}

		if (curIndex == 2) {
			btn2.setEnabled(false);
			btn2.setTextColor(Color.WHITE);
		}

		if (curIndex == 3) {
			btn3.setEnabled(false);
			btn3.setTextColor(Color.WHITE);
		}

		if (curIndex == 4) {
			btn4.setEnabled(false);
			btn4.setTextColor(Color.WHITE);
		}

		if (curIndex == 5) {
			btn5.setEnabled(false);
			btn5.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 保存一条消息记录
	 * 
	 * @param context
	 * @param fromname
	 * @param toname
	 * @param content
	 */
	public static void saveMessage(Context context, String fromname,
			String toname, String content) {
		// The first open of app_find_msg runs DatabaseHelper.onCreate, which creates the findmsg
		// table this insert needs.
		DatabaseHelper dbhelper = new DatabaseHelper(context, "app_find_msg");
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("fromname", fromname);
		cv.put("toname", toname);
		// The time is stored as minute-precision text in yyyy-MM-dd HH:mm form.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		cv.put("datetime", sdf.format(new Date()));
		cv.put("content", content);
		db.insert("findmsg", null, cv);
		dbhelper.close();
	}
}
