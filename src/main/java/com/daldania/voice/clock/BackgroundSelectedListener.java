/*
 * Reacts to a gallery selection by loading the chosen drawable, scaled to the screen size, and
 * setting it as the activity's root background. It then saves the drawable's resource id under
 * "backpath" in the activity's preferences. While the activity's firstRun flag is set, it only
 * calls the activity's first-selection handler, so nothing is loaded or saved for that event.
 */
package com.daldania.voice.clock;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.daldania.voice.clock.utils.BitmapLoader;

final class BackgroundSelectedListener implements AdapterView.OnItemSelectedListener {

	final SelfHeadActivity activity;

	BackgroundSelectedListener(SelfHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (this.activity.firstRun) {
			this.activity.handleFirstSelection();
		} else {

			int[] screenSize = BitmapLoader.getScreenSize(this.activity);
			try {
				// Clearing the old reference before decoding lets the previous bitmap be collected
				// while the new one loads. If loading throws, the field stays null and the error
				// is only printed.
				this.activity.backgroundBitmap = null;
				this.activity.backgroundBitmap = BitmapLoader.loadResourceBitmap(this.activity,
						this.activity.adapter.imageResIds[position], screenSize[0], screenSize[1]);
				this.activity.rootLayout.setBackgroundDrawable(new BitmapDrawable(this.activity.getResources(),
						this.activity.backgroundBitmap));

			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor editor = this.activity.preferences.edit();
			// The id is saved even when loading failed, and the adapter later parses it back with
			// Integer.valueOf.
			editor.putString("backpath", String.valueOf(this.activity.adapter.imageResIds[position]));
			editor.commit();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}
}
