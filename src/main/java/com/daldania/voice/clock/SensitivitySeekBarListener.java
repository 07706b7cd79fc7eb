/*
 * Shows a hint under the sensitivity seek bar as it moves: a warning about accidental unlocks
 * above 80, a low-sensitivity warning below 15, and otherwise an empty hint.
 */
package com.daldania.voice.clock;

import android.widget.SeekBar;

final class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SeekBarPreference preference;

	SensitivitySeekBarListener(SeekBarPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Both bounds are exclusive, so progress of exactly 80 or 15 clears the hint.
		if (progress > 80) {
			this.preference.hintText.setText("亲，是不是太灵敏了。小心点亮屏幕后直接解锁有误操作");
		} else if (progress < 15) {
			this.preference.hintText.setText("亲，灵敏度有点低了，小心把手机甩出窗外了。");
		} else {
			this.preference.hintText.setText("");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
