/*
 * Splash screen that posts StartMainRunnable on the logo view to run 2000 ms later, with analytics
 * tracking paused and resumed along with it.
 */
package com.daldania.voice.clock;

import android.os.Bundle;

import com.daldania.plus.voiceunlock.R;
import com.umeng.analytics.MobclickAgent;

public class LoadingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		findViewById(R.id.logo_iv).postDelayed(new StartMainRunnable(this), 2000);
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
