/*
 * Drives the festival screen through its add popup and its list, then checks the saved entries on
 * the lock screen. Entries are stored in the myfestival preference as MMdd-prefixed texts joined
 * by &. The lock screen shows the texts for today and tomorrow and hides the day-after row when
 * nothing falls on that day. add() sets the month wheel to a zero-based month and the day wheel to
 * the day minus one before saving, and inDays and mmdd compute the expected prefixes from the
 * current clock. A last test pins down the TimeUtils and DateLabelFormatter helpers.
 */
package com.daldania.voice.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.view.LockScreenManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class FestivalTest {
	FestivalActivity activity;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	void open() {
		activity = Robolectric.buildActivity(FestivalActivity.class).setup().get();
	}

	View popup() {
		activity.findViewById(R.id.add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The popup opens as a PopupWindow rather than a view of the activity, so its content is
		// taken from the application's latest popup.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Opens the popup, moves the wheels to the day (when given) and saves the text. */
	void add(Calendar day, String text) {
		View popup = popup();
		// With no day given, the wheels keep their initial position, which the first test shows to
		// be today.
		if (day != null) {
			((WheelView) popup.findViewById(R.id.month)).a(day.get(Calendar.MONTH));
			((WheelView) popup.findViewById(R.id.day)).a(day.get(Calendar.DAY_OF_MONTH) - 1);
		}
		((EditText) popup.findViewById(R.id.comment)).setText(text);
		popup.findViewById(R.id.setting_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Calendar inDays(int days) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		// Adding days through Calendar rolls over the ends of months and years, e.g. 31 January
		// plus 1 gives 0201.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c;
	}

	static String mmdd(Calendar c) {
		// Same zero padding as TimeUtils.padTwoDigits, e.g. 5 March gives 0305.
		return String.format("%02d%02d", c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void addedFestivalsShowOnLockScreen() throws Exception {
		open();
		Calendar today = inDays(0), tomorrow = inDays(1), later = inDays(5);
		View popup = popup();
		// Joined, the two wheels' current texts give MMdd, which shows that the popup opens on
		// today's month and day.
		assertEquals(mmdd(today), ((WheelView) popup.findViewById(R.id.month)).c()
				+ ((WheelView) popup.findViewById(R.id.day)).c());
		add(null, "今日节");
		add(tomorrow, "明日节");
		add(later, "五日后");
		// Entries are kept in the order they were added, each written as MMdd plus its text and
		// joined with &.
		assertEquals(mmdd(today) + "今日节&" + mmdd(tomorrow) + "明日节&" + mmdd(later) + "五日后",
				TestApp.prefs().getString("myfestival", null));
		assertEquals(3, ((ListView) activity.findViewById(R.id.festivallist)).getAdapter().getCount());

		TestApp.pauseFrames();
		LockScreenManager.getInstance(RuntimeEnvironment.getApplication()).start();
		View root = null;
		// The lock screen is a window added through the window manager, so its root is found among
		// the shadow window manager's views by looking for the lunar-date field.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews())
			root = v.findViewById(R.id.bottomyinglidata) != null ? v : root;
		TextView lunar = root.findViewById(R.id.bottomyinglidata);
		for (int i = 0; i < 500 && lunar.getText().length() == 0; i++) {
			Thread.sleep(20); // the settings load on a thread; frames run as the clock moves
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Accepts any lunar month name with an optional leap mark and any day written the way
		// DateLabelFormatter.getLunar writes it, since the actual date depends on when the test
		// runs.
		assertTrue(lunar.getText().toString(), lunar.getText().toString().matches(
				"(闰)?[正二三四五六七八九十冬腊]月(初[一二三四五六七八九十]|十[一二三四五六七八九]|二十|廿[一二三四五六七八九]|三十)"));
		assertEquals("今日节", ((TextView) root.findViewById(R.id.festival)).getText().toString());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tomorrowlayout).getVisibility());
		assertEquals("明日节", ((TextView) root.findViewById(R.id.tommorrow)).getText().toString());
		// Nothing falls in two days, because the only other entry is five days out, so that row is
		// not shown.
		assertNotEquals(View.VISIBLE, root.findViewById(R.id.nextTommorrowlayout).getVisibility());
	}

	@Test
	public void emptyTextRefusedLongPressDeletesMonthSetsDays() {
		open();
		add(null, "");
		assertEquals("添加失败！请输入节日名或者提醒内容。", ShadowToast.getTextOfLatestToast());
		assertFalse(TestApp.prefs().contains("myfestival"));
		add(inDays(0), "甲");
		add(inDays(0), "乙");
		ListView list = activity.findViewById(R.id.festivallist);
		// Each round long-presses the first row and picks the first dialog item. After one delete
		// only the second same-day entry remains, and after two the preference is gone, so
		// getString returns null.
		for (String left : new String[] { mmdd(inDays(0)) + "乙", null }) {
			shadowOf(Looper.getMainLooper()).idle();
			list.getChildAt(0).performLongClick();
			shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
			assertEquals(left, TestApp.prefs().getString("myfestival", null));
		}
		assertEquals(0, list.getAdapter().getCount());

		View popup = popup();
		WheelView month = popup.findViewById(R.id.month), day = popup.findViewById(R.id.day);
		month.a(1);
		// Index 40 is past the end, and the day wheel stays on its last entry: 29 for February
		// (month index 1) and 31 for January.
		day.a(40);
		assertEquals("29", day.c());
		month.a(0);
		day.a(40);
		assertEquals("31", day.c());
	}

	@Test
	public void timeUtilsAndDateLabels() {
		assertEquals("a&bc&d", TimeUtils.joinItems(new ArrayList<>(Arrays.asList("a", "bc", "d"))));
		assertEquals("0315", TimeUtils.joinItems(new ArrayList<>(Arrays.asList("0315"))));
		assertNull(TimeUtils.joinItems(new ArrayList<>()));
		assertNull(TimeUtils.joinItems(null));
		assertEquals(Arrays.asList("a", "bc", "d"), TimeUtils.splitItems("a&bc&d"));
		assertEquals(Arrays.asList("0315x"), TimeUtils.splitItems("0315x"));
		// An empty string splits into one empty item, while joining an empty list gives null, so
		// the two helpers are not inverses at the edges.
		assertEquals(Arrays.asList(""), TimeUtils.splitItems(""));
		assertNull(TimeUtils.splitItems(null));
		// daysInMonth takes no year, so February counts 29 days on every call.
		int[] days = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		for (int m = 1; m <= 12; m++)
			assertEquals(days[m - 1], TimeUtils.daysInMonth(m));
		assertEquals("59秒", TimeUtils.formatDuration(59));
		assertEquals("1分钟", TimeUtils.formatDuration(60));
		// Durations of a minute or more are whole minutes rounded down, so 119 seconds gives 1分钟.
		assertEquals("1分钟", TimeUtils.formatDuration(119));
		assertEquals("05", TimeUtils.padTwoDigits(5));
		assertEquals("10", TimeUtils.padTwoDigits(10));
		assertEquals("0315", DateLabelFormatter.format("3", "15"));
		assertEquals("1201", DateLabelFormatter.format("12", "01"));
		// A null list gives null for all three days rather than an empty string.
		assertNull(DateLabelFormatter.getFestival(null));
		assertNull(DateLabelFormatter.getTomorrow(null));
		assertNull(DateLabelFormatter.getNextTomorrow(null));
	}
}
