/*
 * Checks the main flow under Robolectric. The launcher opens a splash that starts the main screen
 * after about two seconds, and the main screen starts the lock service. Its tabs move the pager to
 * the matching page modulo 3, the secret page and the more page open their screens, and back shows
 * the rating dialog. Other tests cover the about screen, the points check on the remove-ads entry
 * and the offers screen, asserting on toasts, started intents and stored preferences. open()
 * clicks a view, drains the main looper and returns the next started activity intent.
 */
package com.daldania.voice.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;

import java.util.concurrent.TimeUnit;
import mm.coolsoft.app.voiceunlock.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen, about, the more page and the offers pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view and returns what it started. */
	static Intent open(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
		// what the latest click started.
		return shadowOf(a).getNextStartedActivity();
	}

	static void assertOpens(Activity a, int id, Class<?> screen) {
		assertEquals(screen.getName(), open(a, id).getComponent().getClassName());
	}

	@Test
	public void launcherSplashTabsSecretsAndBack() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Activity splash = StartApp.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Nothing has been started after 1900 ms, and the next 100 ms crosses the splash delay, so
		// that delay lies between 1.9 and 2 seconds.
		ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		VoiceClockActivity main = (VoiceClockActivity) StartApp.open(shadowOf(splash).getNextStartedActivity());
		// The main screen's onCreate starts the service, because isSoft defaults to true when it
		// is unset.
		assertEquals(VoiceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Pager positions are large, so only the remainder modulo 3 names the page; the start
		// position of 3000 gives page 0.
		assertEquals(0, main.viewPager.getCurrentItem() % 3);
		int[] tabs = { R.id.optiontab, R.id.secrettab, R.id.moretab };
		// The sequence jumps in both directions and repeats a tab (1 then 1), and currentPage must
		// follow every move.
		for (int page : new int[] { 2, 1, 0, 1, 1, 2, 0 }) {
			main.findViewById(tabs[page]).performClick();
			idle();
			assertEquals(page, main.viewPager.getCurrentItem() % 3);
			assertEquals(main.viewPager.getCurrentItem(), main.currentPage);
		}

		assertOpens(main, R.id.voicerule, SetPersonalVoiceActivity.class);
		assertOpens(main, R.id.numsecret, SetNumSecretAcitivy.class);
		assertOpens(main, R.id.backgroundset, SelfHeadActivity.class);
		assertOpens(main, R.id.festivalset, FestivalActivity.class);

		main.onBackPressed();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		// The dialog alone does not finish the activity; the positive click dismisses it, and the
		// dismiss listener then finishes.
		assertFalse(main.isFinishing());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The market uri carries the app's own package name.
		assertEquals("market://details?id=com.daldania.plus.voiceunlock", market.getDataString());
		assertFalse(rate.isShowing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void aboutShowsVersionLinkFeedbackAndBack() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		Spanned phone = (Spanned) ((TextView) about.findViewById(R.id.phone)).getText();
		URLSpan sms = phone.getSpans(0, phone.length(), URLSpan.class)[0];
		assertEquals("sms:10000000000", sms.getURL());
		assertEquals("10000000000", phone.subSequence(phone.getSpanStart(sms), phone.getSpanEnd(sms)).toString());
		about.findViewById(R.id.usersubbjust).performClick();
		assertEquals("反馈服务在此为替身，未发送", ShadowToast.getTextOfLatestToast());
		assertFalse(about.isFinishing());
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void morePageOpensItsScreensAndRemovesAdsWithPoints() {
		Activity main = Robolectric.buildActivity(VoiceClockActivity.class).setup().get();
		assertOpens(main, R.id.popBackground, MainActivity.class);
		assertOpens(main, R.id.setting, MostActivity.class);
		assertOpens(main, R.id.about, AboutActivity.class);
		Intent share = open(main, R.id.tofriends);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals("market://details?id=com.daldania.plus.voiceunlock", open(main, R.id.goodapp).getDataString());

		View removeAd = main.findViewById(R.id.removeAD);
		assertEquals(View.VISIBLE, removeAd.getVisibility());
		// Points are awarded before the click, and stopPush is only written once the dialog's
		// positive button is clicked, not when the dialog opens.
		AppConnect.getInstance(main).awardPoints(150);
		removeAd.performClick();
		idle();
		AlertDialog points = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("继续", points.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(TestApp.prefs().getBoolean("stopPush", false));
		points.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(TestApp.prefs().getBoolean("stopPush", false));
		assertEquals("软件中所有广告已永久关闭！感谢您的支持！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void popAdShowsOffersAndFinishes() {
		Activity pop = Robolectric.buildActivity(PopAdActivity.class).setup().get();
		// The offers screen shows its toast and finishes during its own setup, so the test needs
		// no interaction.
		assertEquals("积分墙在此为替身，无法打开", ShadowToast.getTextOfLatestToast());
		assertTrue(pop.isFinishing());
	}
}
