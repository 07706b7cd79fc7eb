/*
 * Shows and hides a custom on-screen keyboard that edits one EditText. The constructor builds the
 * keyboard from R.xml.symbols, binds it to keyboard_view, relabels its digit keys and registers
 * KeyboardKeyHandler. It also registers TextChangeWatcher on the field. Both helpers work on this
 * panel's package-private inputField, listener and lastPressTime. show and hide only act on a real
 * visibility change and swap two optional companion views with slide animations.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.daldania.plus.voiceunlock.R;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardPanel {

	private View secondaryView;
	private View tertiaryView;
	private KeyboardView keyboardView;
	private Context context;
	private Keyboard keyboard;
	public boolean showing = false;

	public boolean locked = false;
	private Animation showAnim, hideAnim;
	/**
	 * This is created in the field initializer, so it exists before the constructor body hands it
	 * to the view.
	 */
	private KeyboardKeyHandler keyListener = new KeyboardKeyHandler(this);
	/**
	 * This can be null; both KeyboardKeyHandler and TextChangeWatcher check it before calling.
	 */
	TextChangeListener listener;
	/**
	 * KeyboardKeyHandler writes this on backspace press and reads it on release to spot long
	 * presses.
	 */
	long lastPressTime;
	EditText inputField;

	private KeyboardPanel(View rootView, Context context, EditText password) {
		this.context = context;
		this.inputField = password;
		keyboard = new Keyboard(context, R.xml.symbols);
		keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboard_view);
		// This must run after keyboardView is found, since it ends by setting the keyboard on that
		// view.
		setupNumberKeys();
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyListener);
		showAnim = AnimationUtils.loadAnimation(context, R.anim.left_in);
		hideAnim = AnimationUtils.loadAnimation(context, R.anim.right_out);

		// Every change to the field, including ones the keyboard makes, is forwarded to listener.
		inputField.addTextChangedListener(new TextChangeWatcher(this));

	}

	private KeyboardPanel(View rootView, Context context, EditText password, View hideShowButton) {
		// The companion views are assigned only after the base constructor has finished setup.
		this(rootView, context, password);
		this.secondaryView = hideShowButton;
	}

	public KeyboardPanel(View rootView, Context context, EditText password, View hideShowButton, View keyboardTrigger) {
		this(rootView, context, password, hideShowButton);
		this.tertiaryView = keyboardTrigger;
	}

	// relabel the digit keys on the keyboard as 1..9 followed by 0
	private void setupNumberKeys() {
		List<Key> keys = keyboard.getKeys();
		List<Key> keysToSort = new ArrayList<Key>();
		for (int i = 0; i < keys.size(); i++) {
			boolean match = false;
			if (keys.get(i).label != null) {
				// A label matches when it is found inside the digit string, so single digits
				// match, and so do runs such as "34".
				match = "0123456789".indexOf(keys.get(i).label.toString()) >= 0;
			} else {
				match = false;
			}
			if (match) {
				keysToSort.add(keys.get(i));
			}
		}

		int keyCount = keysToSort.size();

		List<KeyLabelPair> pairs = new ArrayList<KeyLabelPair>();
		// With 10 digit keys this yields codes 49..57 labelled "1".."9", then code 48 labelled "0"
		// last. Codes are the character values of the labels.
		for (int i = 1 ; i < keyCount; i++) {
			pairs.add(new KeyLabelPair(i + 48, i + ""));
		}
		pairs.add(new KeyLabelPair(48, "0"));
		// Pairs are handed out in the keyboard's own key order. With no digit keys, the loop does
		// not run.
		for (int i = 0; i < keysToSort.size(); i++) {
			keysToSort.get(i).label = pairs.get(i).getLabel();
			keysToSort.get(i).codes[0] = pairs.get(i).getCode();
		}
		// Setting the keyboard again makes the view show the new labels.
		keyboardView.setKeyboard(keyboard);
	}


	public final void show() {
		int vis = keyboardView.getVisibility();
		// Calling show on a visible keyboard does nothing, so the animation is not restarted.
		if (vis == View.GONE || vis == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
			keyboardView.startAnimation(showAnim);
			if (secondaryView != null) {

				// While the keyboard shows, the secondary view is hidden and the tertiary view is
				// shown; hide reverses this.
				secondaryView.setVisibility(View.GONE);
				secondaryView.startAnimation(hideAnim);
			}
			if (tertiaryView != null) {

				tertiaryView.setVisibility(View.VISIBLE);

				tertiaryView.startAnimation(showAnim);
			}
		}

	}

	public final void hide() {
		// hide is also reached from the cancel key through KeyboardKeyHandler.
		if (keyboardView.getVisibility() == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			keyboardView.startAnimation(hideAnim);
			if (secondaryView != null) {
				secondaryView.setVisibility(View.VISIBLE);
				secondaryView.startAnimation(showAnim);
			}
			if(tertiaryView != null){
				tertiaryView.setVisibility(View.GONE);
				tertiaryView.startAnimation(hideAnim);
			}
		}
	}
}
