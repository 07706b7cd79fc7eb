/*
 * On click, builds a c_2 from the about activity and calls its d method.
 */
package com.daldania.voice.clock;

import android.view.View;

import com.umeng.fb.c_2;

final class FeedbackListener implements View.OnClickListener {
	AboutActivity activity;
	
	FeedbackListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		c_2 agent = new c_2(activity);
		agent.d();
	}
	
}
