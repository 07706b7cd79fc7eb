/*
 * Dialog preference that holds a 0–100 integer, edited with a seek bar inflated from
 * R.layout.seekmain. The value is persisted only when the dialog is confirmed.
 */
package com.daldania.voice.clock;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;

public class SeekBarPreference extends DialogPreference {

	SeekBar seekBar;
	View dialogView;
	TextView hintText;
	Context context;
	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);	
		this.context = context;
		this.persistInt(10);
		
	}	


	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
	}

	@Override
	protected View onCreateDialogView() {
		return super.onCreateDialogView();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// seekBar is created only in onPrepareDialogBuilder, which runs before the dialog can
		// close. A cancelled dialog keeps the old value.
		if(positiveResult)
			this.persistInt(seekBar.getProgress());
		super.onDialogClosed(positiveResult);	
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		LayoutInflater inflater = LayoutInflater.from(context);
		dialogView = inflater.inflate(R.layout.seekmain, null);		
		seekBar = (SeekBar) dialogView.findViewById(R.id.seek);
		hintText = (TextView) dialogView.findViewById(R.id.text);
		seekBar.setMax(100);
		// The dialog opens at the persisted value, or at 50 when nothing is stored.
		seekBar.setProgress(SeekBarPreference.this.getPersistedInt(50));
		builder.setView(dialogView);	
		seekBar.setOnSeekBarChangeListener(new SensitivitySeekBarListener(this));
	}

	@Override
	public void setDialogTitle(CharSequence dialogTitle) {
		super.setDialogTitle("设置摇晃灵敏度(越少越灵敏)");
	}
	
	
}
