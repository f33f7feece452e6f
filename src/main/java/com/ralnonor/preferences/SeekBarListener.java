/*
 * Saves a SeekBarPreference's value on every progress change, shifting the bar's zero-based
 * progress by the preference's minimum.
 */
package com.ralnonor.preferences;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SeekBarPreference preference;

	SeekBarListener(SeekBarPreference preference) {
		this.preference = preference;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		preference.ignoreNextChange = fromUser;
		// With minValue 5, progress 10 is stored as 15.
		preference.editor.putInt(preference.key, preference.minValue + progress);
		preference.editor.commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
