package com.daldania.voice.clock;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the festival list, stored as "MMdd" followed by the text, and today's lunar date.
 */
public final class DateLabelFormatter {
	private static final String[] LUNAR_MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] LUNAR_DIGITS = { "十", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** The "MMdd" prefix for a month and day, e.g. "3" and "15" give "0315". */
	public static String format(String month, String day) {
		return TimeUtils.padTwoDigits(Integer.valueOf(month)) + TimeUtils.padTwoDigits(Integer.valueOf(day));
	}

	public static String getFestival(ArrayList<String> festivals) {
		return festivalsInDays(festivals, 0);
	}

	public static String getTomorrow(ArrayList<String> festivals) {
		return festivalsInDays(festivals, 1);
	}

	public static String getNextTomorrow(ArrayList<String> festivals) {
		return festivalsInDays(festivals, 2);
	}

	// The texts of the festivals that fall the given number of days from today, or null.
	private static String festivalsInDays(ArrayList<String> festivals, int days) {
		if (festivals == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c.add(Calendar.DAY_OF_MONTH, days);
		String prefix = TimeUtils.padTwoDigits(c.get(Calendar.MONTH) + 1) + TimeUtils.padTwoDigits(c.get(Calendar.DAY_OF_MONTH));
		StringBuilder texts = new StringBuilder();
		for (String festival : festivals) {
			if (festival.startsWith(prefix)) {
				texts.append(texts.length() > 0 ? " " : "").append(festival.substring(4));
			}
		}
		return texts.length() > 0 ? texts.toString() : null;
	}

	/** Today's lunar date, e.g. 十月廿六; a leap month is marked 闰. */
	public static String getLunar() {
		ChineseCalendar lunar = new ChineseCalendar(new Date(System.currentTimeMillis()));
		int month = lunar.get(ChineseCalendar.MONTH);
		int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		String dayName;
		if (day == 10) {
			dayName = "初十";
		} else if (day == 20) {
			dayName = "二十";
		} else if (day == 30) {
			dayName = "三十";
		} else {
			dayName = new String[] { "初", "十", "廿" }[day / 10] + LUNAR_DIGITS[day % 10];
		}
		return (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS[month] + "月" + dayName;
	}
}
