package com.daldania.voice.clock;

import android.view.View;

/**
 * Closes the about screen on click.
 */
final class AboutBackListener implements View.OnClickListener {
	AboutActivity boutAc;
	
	AboutBackListener(AboutActivity bout) {
		boutAc = bout;
	}
	
	@Override
	public final void onClick(View arg0) {
		boutAc.finish();
	}
}
