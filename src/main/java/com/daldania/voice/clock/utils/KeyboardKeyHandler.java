/*
 * Turns KeyboardView events into edits of the panel's input field. Cancel hides the panel and
 * sends an empty string to its listener. Backspace deletes before the cursor, and any other key
 * inserts its code as a character. onPress and onRelease time backspace through the panel's shared
 * lastPressTime.
 */
package com.daldania.voice.clock.utils;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.TextUtils;

final class KeyboardKeyHandler implements KeyboardView.OnKeyboardActionListener {

	final KeyboardPanel panel;
	KeyboardKeyHandler(KeyboardPanel panel){
		this.panel = panel;
	}
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = panel.inputField.getText();
		// The selection start is the position for both insert and delete.
		int start = panel.inputField.getSelectionStart();

		/**
		 * Handle cancel (hides the keyboard) & backspace
		 */
		if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			panel.hide();
			if(panel.listener != null){
				// The listener gets an empty string on cancel even when the field still holds
				// text.
				panel.listener.onTextChanged("");
			}
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// This does nothing on an empty field or with the cursor at position 0, which keeps
			// the delete range from going negative.
			if (!TextUtils.isEmpty(editable) && start > 0) {
				editable.delete(start - 1, start);
			}
		} else {

			// The key code is taken as a character, so code 49 inserts "1".
			editable.insert(start, Character.toString((char) primaryCode));
		}

	}
	@Override
	public void onPress(int primaryCode) {
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Only backspace presses are timed; onRelease reads this value back.
			panel.lastPressTime = System.currentTimeMillis();
		}										
	}
	@Override
	public void onRelease(int primaryCode) {
		// a long press on backspace clears the field
		if(primaryCode == Keyboard.KEYCODE_DELETE){
			long time = System.currentTimeMillis() - panel.lastPressTime;
			// A hold longer than 1000 ms counts as long.
			if(time > 1000){
				panel.inputField.setText("");
			}
		}
	}
	@Override
	public void onText(CharSequence text) {

	}
	@Override
	public void swipeLeft() {

	}
	@Override
	public void swipeRight() {

	}
	@Override
	public void swipeDown() {
	}
	@Override
	public void swipeUp() {

	}
}
