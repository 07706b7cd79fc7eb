/*
 * Checks SetPersonalVoiceActivity, where three wheels choose a time field, an operator and a
 * number for the spoken password rule. One test turns the wheels, watches the example text and the
 * number wheel's own moves, and saves through the confirmation dialog; the other calls
 * computePassword directly and compares against values worked out from the calendar. WheelView's
 * members a and b are used as they stand.
 */
package com.daldania.voice.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoiceRuleTest {
	/**
	 * Index n holds the Chinese digit for n, so charAt(w) is the digit expected for a result of w.
	 */
	static final String DIGITS = "零一二三四五六七八九";
	Activity activity;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	WheelView wheel(int id) {
		return activity.findViewById(id);
	}

	/** Both views of the switcher (each new text goes to the one not shown, then shows it). */
	String example() {
		TextSwitcher s = activity.findViewById(R.id.texttype);
		// Joining both children makes the check pass whichever of the two holds the newest text.
		return ((TextView) s.getChildAt(0)).getText() + "|" + ((TextView) s.getChildAt(1)).getText();
	}

	/**
	 * Clicks save and idles so the confirmation dialog appears, then presses the given button of
	 * the latest dialog and idles again.
	 */
	void save(int button) {
		activity.findViewById(R.id.save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void wheelsShowExampleAndSaveRule() {
		activity = Robolectric.buildActivity(SetPersonalVoiceActivity.class).setup().get();
		WheelView date = wheel(R.id.date), type = wheel(R.id.type), number = wheel(R.id.number);
		// A fresh rule opens with the wheels at 3, 0 and 0.
		assertEquals(3, date.b());
		assertEquals(0, type.b());
		assertEquals(0, number.b());
		assertTrue(example(), example().contains("例如：当前分钟为:"));
		date.a(0);
		assertTrue(example(), example().contains("例如：当前星期为:" + TimeUtils.weekdayName()));
		// "/" chosen while the number is 0, then 0 chosen while "/" is set: both move it to 1.
		type.a(3);
		assertEquals(1, number.b());
		// Moving to 5 and then to 0 tests the second case, where 0 is chosen while the divide
		// operator is set.
		number.a(5);
		number.a(0);
		assertEquals(1, number.b());
		// The date wheel is on the weekday, 1 to 7, so integer division by 20 gives 0 on any day
		// the test runs.
		number.a(11);
		assertTrue(example(), example().contains(" / 20 = 0。"));

		// Cancelling stores nothing and the screen stays open.
		save(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(TestApp.prefs().contains("timeType"));
		assertFalse(activity.isFinishing());
		save(AlertDialog.BUTTON_POSITIVE);
		// The three stored ints match the wheel positions; a new activity then reopens the wheels
		// at them.
		assertEquals(0, TestApp.prefs().getInt("timeType", -1));
		assertEquals(3, TestApp.prefs().getInt("modeType", -1));
		assertEquals(11, TestApp.prefs().getInt("numType", -1));
		assertEquals("语言密码规则已设定，请牢记！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		activity = Robolectric.buildActivity(SetPersonalVoiceActivity.class).setup().get();
		assertEquals(0, wheel(R.id.date).b());
		assertEquals(3, wheel(R.id.type).b());
		assertEquals(11, wheel(R.id.number).b());
	}

	@Test
	public void computePasswordOperatorsDigitsAndNegatives() {
		// Field 0 is the weekday, Monday 1 .. Sunday 7; nums index 10 is 10, 11 is 20, 1 is 1.
		int w = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
		// w maps Calendar's Sunday, 1, to (1 + 5) % 7 + 1 = 7, and Monday, 2, to (2 + 5) % 7 + 1 =
		// 1. Operator 0 adds, so the expected value is w + 20.
		assertEquals("" + (w + 20), SetPersonalVoiceActivity.computePassword(0, 0, 11, false, false));
		assertEquals("" + (20 - w), SetPersonalVoiceActivity.computePassword(0, 1, 11, false, false));
		// The first flag appends the absolute-value note to the subtraction result; 20 - w stays
		// between 13 and 19 for w from 1 to 7.
		assertEquals((20 - w) + "(负值取其绝对值)", SetPersonalVoiceActivity.computePassword(0, 1, 11, true, false));
		assertEquals("" + (w * 20), SetPersonalVoiceActivity.computePassword(0, 2, 11, true, true));
		// Operator 3 with number 1 divides by 1 and gives w; the second flag writes it as a
		// Chinese digit, while the first flag alone keeps it in Arabic digits.
		assertEquals("" + w, SetPersonalVoiceActivity.computePassword(0, 3, 1, true, false));
		assertEquals("" + DIGITS.charAt(w), SetPersonalVoiceActivity.computePassword(0, 3, 1, false, true));
		// w / 20 is 0 for every weekday, written as a Chinese or an Arabic zero depending on the
		// second flag.
		assertEquals("零", SetPersonalVoiceActivity.computePassword(0, 3, 11, false, true));
		assertEquals("0", SetPersonalVoiceActivity.computePassword(0, 3, 11, false, false));
		// -9..-1 are Chinese digits of the absolute value with either flag.
		assertEquals("" + DIGITS.charAt(10 - w), SetPersonalVoiceActivity.computePassword(0, 1, 10, false, false));
		assertEquals("" + DIGITS.charAt(10 - w), SetPersonalVoiceActivity.computePassword(0, 1, 10, true, true));
	}
}
