/*
 * Opens the AppConnect offers display with the application context and finishes at once, so this
 * activity shows no screen of its own. Pause and resume are reported to MobclickAgent.
 */
package com.daldania.voice.clock;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import mm.coolsoft.app.voiceunlock.AppConnect;

public class PopAdActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConnect.getInstance(getApplicationContext()).showOffers(
				getApplicationContext());		finish();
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
