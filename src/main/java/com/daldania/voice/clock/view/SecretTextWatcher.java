/*
 * Watches the number-password field. A trimmed input equal to the stored number password, ignoring
 * case, unlocks the screen. Once the input reaches the password's length without matching, each
 * added character slides in an error label, which AnimationEndListener hides again.
 */
package com.daldania.voice.clock.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daldania.plus.voiceunlock.R;

//数字解锁输入监听
final class SecretTextWatcher implements TextWatcher {
	final LockScreenView owner;

	public final void afterTextChanged(Editable edit) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if (owner.numberPassword.equalsIgnoreCase(owner.secretInput.getText().toString().trim())) {
			owner.stopShakeDetection();
			owner.unlocked = true;
		}else{
			// For example, with password 1234, typing 1235 grows the length from 3 to 4, so the
			// error shows; deleting back to 123 does not show it.
			if(owner.secretInput.getText().toString().trim().length()>=owner.numberPassword.length()){
				if(owner.inputLength<owner.secretInput.getText().toString().trim().length()){
					View errorTV = owner.rootView.findViewById(R.id.shownumerror_tv);
					errorTV.setVisibility(View.VISIBLE);
					Animation ani =  AnimationUtils.loadAnimation(owner.context, android.R.anim.slide_in_left);
					errorTV.startAnimation(ani);
					ani.setAnimationListener(new AnimationEndListener(this,errorTV));
				}
			}

		}
		// Recorded after every change so the next call can tell growth from deletion.
		owner.inputLength  = owner.secretInput.getText().toString().trim().length();
	}
	SecretTextWatcher(LockScreenView lockScreenView) {
		owner = lockScreenView;
	}
}
