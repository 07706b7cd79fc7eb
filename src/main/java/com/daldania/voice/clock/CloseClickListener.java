/*
 * Click handler that closes the activity it was built with by calling finish, whatever view was
 * clicked.
 */
package com.daldania.voice.clock;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final SelfHeadActivity activity;

	CloseClickListener(SelfHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();

	}
}
