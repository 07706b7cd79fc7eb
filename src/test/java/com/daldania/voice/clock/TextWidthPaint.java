package com.daldania.voice.clock;

import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/**
 * Robolectric's Paint measures text as one pixel a character whatever its size; the lock screen
 * grows its slide text until it fills the line, so here text grows with its size as on a device.
 */
@Implements(Paint.class)
public class TextWidthPaint extends ShadowPaint {
	@Implementation
	protected float measureText(String text) {
		return text.length() * getTextSize();
	}
}
