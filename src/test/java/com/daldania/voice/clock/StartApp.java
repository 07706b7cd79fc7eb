/*
 * Launches the app as the launcher would and prints the visible text of the screen that follows
 * the splash. The splash is built from the package's launch intent, the main looper is advanced
 * two seconds so the splash's delayed start fires, and the intent it started is built in turn.
 * print then walks the decor view tree depth first.
 */
package com.daldania.voice.clock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the Android host would (README: mvn test -Dtest=StartApp): the launcher
 * activity from the manifest, the splash's 2 s, then the main screen, whose visible texts it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the manifest's launcher activity.
		Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		// The intent the splash fired after its delay; if none was started this is null and open
		// fails.
		Activity main = open(shadowOf(splash).getNextStartedActivity());
		System.out.println("Started " + main.getClass().getSimpleName() + ":");
		print(main.getWindow().getDecorView());
	}

	@SuppressWarnings("unchecked")
	static Activity open(Intent intent) throws Exception {
		// The class named in the intent's component is loaded by reflection, so any activity type
		// can be built with the intent's extras.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void print(View view) {
		// Returning on a hidden view skips its whole subtree as well.
		if (!view.isShown()) {
			return;
		}
		// getGlobalVisibleRect leaves out text views whose bounds are entirely clipped away.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
