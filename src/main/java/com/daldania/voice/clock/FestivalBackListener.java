package com.daldania.voice.clock;

import android.view.View;

/**
 * Closes the festival screen on click.
 */
final class FestivalBackListener implements View.OnClickListener {
	FestivalActivity festivActivity;

	FestivalBackListener(FestivalActivity activity) {
		festivActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		festivActivity.finish();
	}
}
