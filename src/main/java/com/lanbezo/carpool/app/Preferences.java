/*
 * Preference screen backed by the shared-preferences file "preferences". When the screen is
 * destroyed it copies the checkbox and interval choices into static fields, which other code reads
 * without touching preferences.
 */
package com.lanbezo.carpool.app;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {

	private CheckBoxPreference autoUpdateCheckbox;
	private ListPreference intervalPreference;

	public static boolean autoUpdateEnabled = false;
	public static long updateIntervalMillis = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置存储文件的位置
		getPreferenceManager().setSharedPreferencesName("preferences");

		// 加载Preference界面设置
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both lookups use the keys defined in R.xml.preferences; each must exist there and have
		// the matching preference type for the casts to succeed.
		autoUpdateCheckbox = (CheckBoxPreference) getPreferenceScreen()
				.findPreference("autoupdate_checkbox_preference");
		intervalPreference = (ListPreference) getPreferenceScreen()
				.findPreference("interval_preference");
		autoUpdateEnabled = autoUpdateCheckbox.isChecked();
		// The list value is read as whole minutes, so "15" becomes 15 * 1000 * 60 = 900000 ms. The
		// product is computed in int before widening, so values above 35791 minutes wrap, and a
		// non-numeric value throws NumberFormatException.
		updateIntervalMillis = Integer
				.valueOf(intervalPreference.getValue()).intValue() * 1000 * 60;
	}
}
