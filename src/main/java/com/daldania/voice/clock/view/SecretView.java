/*
 * Wraps the setsecret layout in a LinearLayout. The layout is inflated without a parent and added
 * filling both dimensions. The class keeps the context and the inflated view and adds no behavior.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daldania.plus.voiceunlock.R;

public final class SecretView extends LinearLayout {
	View secretView;
	Context context;
	public SecretView(Context context) {
		super(context);
		this.context=context;
		secretView = LayoutInflater.from(context).inflate(R.layout.setsecret, null);
		this.addView(secretView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
}
