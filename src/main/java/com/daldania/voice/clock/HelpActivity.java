/*
 * Help screen that starts its animated gif view on its own thread. It shows two ad text views only
 * when "stopPush" is not set and SettingsPrefs allows push, and analytics tracking follows pause
 * and resume.
 */
package com.daldania.voice.clock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.SettingsPrefs;
import com.daldania.voice.clock.view.TypegifView;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends Activity {
	TextView adView;
	TextView adView2;
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		// The view is passed to a Thread, so it must be a Runnable; its run method executes off
		// the main thread.
		new Thread((TypegifView) findViewById(R.id.gif)).start();
		adView = (TextView) findViewById(R.id.ad_tx);
		adView2 = (TextView) findViewById(R.id.ad_tx2);
		preferences = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", MODE_PRIVATE);
		// A missing "stopPush" defaults to false, so the ads can show until the user sets it.
		if (!preferences.getBoolean("stopPush", false)) {
			SettingsPrefs.getInstance(this);
			if (SettingsPrefs.isPushAllowed()) {
				adView.setVisibility(View.VISIBLE);
				adView2.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
