package com.daldania.voice.clock;

/**
 * Runs when the number wheel changes.
 */
final class NumberWheelListener implements kankan.wheel.widget.c {
	SetPersonalVoiceActivity SetPersonalVoiceAc;
	
	NumberWheelListener(SetPersonalVoiceActivity aSetPersonalVoiceActivity) {
		SetPersonalVoiceAc = aSetPersonalVoiceActivity;
	}
	
	@Override
	final public void a(int arg2) {
		// Index 0 is "0" in nums and 3 is "/" in sType; this pairing would make jsp divide by
		// zero.
		if (SetPersonalVoiceAc.type.b() == 3 && arg2 == 0)
			SetPersonalVoiceAc.number.a(1);
		// The example text is rebuilt after that check.
		SetPersonalVoiceAc.texttype.setText(SetPersonalVoiceAc.expressionText(
				SetPersonalVoiceAc.date.b(), SetPersonalVoiceAc.type.b(),
				SetPersonalVoiceAc.number.b()));
	}
}
