/*
 * Static helpers that read the current weekday, day, hour and minute from a fresh Calendar, format
 * durations, dates and two-digit numbers, convert lists to and from "&"-joined preference strings,
 * and show toasts. showToast keeps one Toast in a static field, so successive messages replace
 * each other instead of queuing.
 */
package com.daldania.voice.clock;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

	public static String weekdayName() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int day = c.get(Calendar.DAY_OF_WEEK);
		String result = "";
		switch (day) {
		case Calendar.MONDAY:
			result = "星期一";
			break;
		case Calendar.TUESDAY:
			result = "星期二";
			break;
		case Calendar.WEDNESDAY:
			result = "星期三";
			break;
		case Calendar.THURSDAY:
			result = "星期四";
			break;
		case Calendar.FRIDAY:
			result = "星期五";
			break;
		case Calendar.SATURDAY:
			result = "星期六";
			break;
		case Calendar.SUNDAY:
			result = "星期日";
			break;
		}
		return result;
	}

	public static int dayOfMonth() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.get(Calendar.DAY_OF_MONTH);
	}

	// month is 1-based
	public static int daysInMonth(int month) {
		// February gives 29, so a festival on the 29th can be set; anything else not in the 31-day
		// list, out-of-range values included, returns 30.
		switch (month) {
		case 2:
			return 29;
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		}
		return 30;
	}

	public static int hourOfDay() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.get(Calendar.HOUR_OF_DAY);
	}

	public static int minuteOfHour() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c.get(Calendar.MINUTE);
	}

	public static String formatDuration(int seconds) {
		// Under a minute shows seconds; longer values show whole minutes, so 125 gives "2分钟" and
		// the other 5 seconds are dropped.
		if (seconds < 60) {
			return seconds + "秒";
		} else {
			return seconds / 60 + "分钟";
		}
	}

	public static String formatDate(long date) {
		// Gives zero-padded month then day, separated by a dash, in the device's default time
		// zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
		return dateFormat.format(new Date(date));
	}

	public static String joinItems(ArrayList list) {
		StringBuffer packNames = new StringBuffer();
		if (list != null && list.size() > 0) {
			packNames.append((String) list.get(0));
			int count = list.size();
			for (int i = 1; i < count; i++) {
				packNames.append("&" + (String) list.get(i));
			}
		}
		// Two characters or fewer, an empty list included, gives null: ["ab"] returns null while
		// ["ab","c"] returns "ab&c".
		if (packNames.length() > 2) {
			return packNames.toString();
		} else {
			return null;
		}
	}

	/**
	 * Items must not contain "&", or a join followed by a split yields more items than were
	 * stored; a null string gives null.
	 */
	public static ArrayList splitItems(String data) {
		ArrayList al = new ArrayList();
		if (data != null) {
			String[] packs = data.split("&");
			for (String pack : packs) {
				al.add(pack);
			}
			return al;
		}
		return null;
	}

	private static Toast lastToast;

	public static void showToast(String text, Context context) {
		// Created with the first context passed and reused after that; only its text changes.
		if (lastToast == null) {
			lastToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			lastToast.setText(text);
		}
		lastToast.show();
	}

	public static int sdkVersion() {
		int v = 0;
		try {
			// Build.VERSION.SDK is a String; a non-numeric value leaves 0.
			v = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return v;
	}

	public static String padTwoDigits(int value) {
		// Any value below 10 gets a leading zero, so 7 gives "07" and -3 gives "0-3".
		if (value < 10) {
			return "0" + value;
		}
		return value + "";
	}

	/**
	 * Unlike showToast, makes a new Toast each call, so it can overlap the shared one.
	 */
	public static void showToastImmediately(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

}
