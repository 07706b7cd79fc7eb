/*
 * Closes the about screen by finishing the activity it holds whenever its view is clicked.
 */
package com.daldania.voice.clock;

import android.view.View;

final class AboutBackListener implements View.OnClickListener {
	AboutActivity activity;
	
	AboutBackListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
