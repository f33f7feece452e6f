/*
 * Binds an int preference kept between min and max to a SeekBar. Because a SeekBar counts from 0,
 * the bar's max is maxValue minus minValue and its progress is the stored value minus minValue.
 * The registered listener moves the bar when the value changes elsewhere. ignoreNextChange lets a
 * writer skip one such update.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class SeekBarPreference extends BasePreference implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private SeekBar seekBar;
    private int defaultValue = 0;
    private int maxValue = 100;
    int minValue = 0;
    boolean ignoreNextChange = false;
    SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        preferences.registerOnSharedPreferenceChangeListener(this);

        readAttributes(attrs);

        setLayoutResource(LayoutIds.seekbar_preference_layout);
    }

    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);

            if (name.equals("defaultValue")) {
                defaultValue = Integer.parseInt(value);
            } else if (name.equals("max")) {
                maxValue = Integer.parseInt(value);
            } else if (name.equals("min")) {
                minValue = Integer.parseInt(value);
            }
        }

        // A stored value overrides the attribute default. The result is then clamped and written
        // back, so afterwards the key always exists and lies within min..max. Example: min 10, max
        // 50 and a stored 70 is rewritten as 50.
        if (preferences.contains(key)) {
            defaultValue = preferences.getInt(key, 0);
        }
        if (defaultValue < minValue)
            defaultValue = minValue;
        else if (defaultValue > maxValue)
            defaultValue = maxValue;
        editor.putInt(key, defaultValue);
        editor.commit();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        seekBar = (SeekBar) view.findViewById(ViewIds.seek_bar);
        // Example: with min 10, max 50 and a stored 30, the bar gets max 40 and progress 20.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(preferences.getInt(getKey(), defaultValue)
                - minValue);
        
        if(!isEnabled()) seekBar.setEnabled(false);

        // A new SeekBarListener, holding this preference, is attached on every bind.
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences,
            String changedKey) {
        // seekBar stays null until the first bind, so changes before then are not shown.
        if (key.equals(changedKey) && !ignoreNextChange && seekBar != null) {
            seekBar.setProgress(this.preferences.getInt(key, minValue)
                    - minValue);
        }
        // The flag is cleared after a change to any key, not only to this one.
        ignoreNextChange = false;
    }
}
