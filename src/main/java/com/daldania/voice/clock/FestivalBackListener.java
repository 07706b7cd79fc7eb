/*
 * Finishes the festival activity it holds whenever the view it is attached to is clicked.
 */
package com.daldania.voice.clock;

import android.view.View;

final class FestivalBackListener implements View.OnClickListener {
	FestivalActivity activity;

	FestivalBackListener(FestivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
