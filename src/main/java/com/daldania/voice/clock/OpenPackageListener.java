package com.daldania.voice.clock;

import android.content.DialogInterface;

final class OpenPackageListener implements DialogInterface.OnClickListener {
	VoiceClockActivity clockAc;
	
	OpenPackageListener(VoiceClockActivity voiceActivity) {
		clockAc = voiceActivity;		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Always passes this app's own package name.
		VoiceClockActivity.openPackage(clockAc, clockAc.getPackageName());
	}
}
