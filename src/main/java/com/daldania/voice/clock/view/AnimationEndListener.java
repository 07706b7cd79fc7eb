/*
 * Hides an error view when its slide-in animation ends, then plays a slide-out-right animation on
 * it, using the context reached through the owning SecretTextWatcher's LockScreenView.
 */
package com.daldania.voice.clock.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

//动画显示的监听
final class AnimationEndListener implements Animation.AnimationListener {
	final SecretTextWatcher owner;

	public final void onAnimationEnd(Animation animation) {
		// Acts only while the view is still shown, so a view that is already hidden is left alone.
		if(target.isShown()){
			target.setVisibility(View.GONE);
			target.startAnimation(AnimationUtils.loadAnimation(owner.owner.context,android.R.anim.slide_out_right));
		}
	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationStart(Animation animation) {

	}

    private final View target;

    AnimationEndListener(SecretTextWatcher secretTextWatcher, View view) {
        owner = secretTextWatcher;
        target = view;
    }
}
