/*
 * Turns a click into an ACTION_PICK request on the external image store, tagged with
 * SelfHeadActivity.requestCode so that activity's result handler can tell this answer apart from
 * others.
 */
package com.daldania.voice.clock;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the system image picker; SelfHeadActivity.onActivityResult stores the picked path.
 */
final class PickImageClickListener implements View.OnClickListener {
	final SelfHeadActivity activity;

	PickImageClickListener(SelfHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				SelfHeadActivity.requestCode);
	}
}
