// Stand-in for the iFlytek speech SDK, which can't be had here: a recognition error.
package com.iflytek.speech;

public class SpeechError {
	private final String desc;

	public SpeechError(String desc) {
		this.desc = desc;
	}

	public String getErrorDesc() {
		return desc;
	}
}
