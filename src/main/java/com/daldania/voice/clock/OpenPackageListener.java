/*
 * Dialog button handler that calls VoiceClockActivity.openPackage with the held activity and the
 * app's own package name from getPackageName.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;

final class OpenPackageListener implements DialogInterface.OnClickListener {
	VoiceClockActivity activity;
	
	OpenPackageListener(VoiceClockActivity activity) {
		this.activity = activity;		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		VoiceClockActivity.openPackage(activity, activity.getPackageName());
	}
}
