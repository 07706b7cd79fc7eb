/*
 * Checks the number-password screen. With no stored numbersecret, the old-number row is hidden and
 * only the two new entries must match. With a number already stored, the old number must be typed
 * correctly first. Each failed save shows a toast and leaves both the stored value and the screen
 * in place, while a good save stores the new number and finishes the screen.
 */
package com.daldania.voice.clock;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.daldania.plus.voiceunlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberSecretTest {
	Activity activity;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	/** Types old, new and repeated number, saves, and returns the toast. */
	String save(String old, String first, String second) {
		((EditText) activity.findViewById(R.id.oldsecret)).setText(old);
		((EditText) activity.findViewById(R.id.newsecret)).setText(first);
		((EditText) activity.findViewById(R.id.secondinput)).setText(second);
		activity.findViewById(R.id.save).performClick();
		// Reads the latest toast right after the click, so each save must show one, or the
		// previous message would be returned.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void firstSettingStoresNumber() {
		activity = Robolectric.buildActivity(SetNumSecretAcitivy.class).setup().get();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.oldlayout).getVisibility());
		// A single space is refused as a format error before the two entries are compared.
		assertEquals("输入的新密码格式有误", save("", " ", "1234"));
		assertEquals("两次输入密码不同", save("", "1234", "1235"));
		assertFalse(TestApp.prefs().contains("numbersecret"));
		assertFalse(activity.isFinishing());
		assertEquals("数字密码设置成功，请牢记", save("", "1234", "1234"));
		assertEquals("1234", TestApp.prefs().getString("numbersecret", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changeNeedsOldNumberAndMatchingNew() {
		// Committed before the screen is built, so the screen sees an existing number when it is
		// created.
		TestApp.prefs().edit().putString("numbersecret", "1234").commit();
		activity = Robolectric.buildActivity(SetNumSecretAcitivy.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.oldlayout).getVisibility());
		assertEquals("修改失败，原密码输入不正确", save("1111", "5678", "5678"));
		assertEquals("两次输入密码不同", save("1234", "5678", "5679"));
		assertEquals("输入的新密码格式有误", save("1234", "", "5678"));
		assertEquals("1234", TestApp.prefs().getString("numbersecret", null));
		assertFalse(activity.isFinishing());
		assertEquals("数字密码设置成功，请牢记", save("1234", "5678", "5678"));
		assertEquals("5678", TestApp.prefs().getString("numbersecret", null));
		assertTrue(activity.isFinishing());
	}
}
