package com.daldania.voice.clock;

/**
 * Runs when the time-field wheel changes; arg2 is not used.
 */
final class TimeWheelListener implements kankan.wheel.widget.c {
	SetPersonalVoiceActivity SetPersonalVoiceAc;
	
	TimeWheelListener(SetPersonalVoiceActivity SetPersonalVoiceActivity) {
		SetPersonalVoiceAc = SetPersonalVoiceActivity;
	}

	@Override
	public final void a(int arg2) {
		// The example text is rebuilt from all three wheels.
		SetPersonalVoiceAc.texttype.setText(SetPersonalVoiceAc.expressionText(
				SetPersonalVoiceAc.date.b(), SetPersonalVoiceAc.type.b(),
				SetPersonalVoiceAc.number.b() ));
	}
}
