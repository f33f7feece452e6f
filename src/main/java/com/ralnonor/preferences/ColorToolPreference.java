/*
 * Shows a color thumbnail for an int stored under the inherited key and opens ColorToolActivity to
 * edit it. The constructor seeds the stored value from the defaultValue attribute when the key is
 * absent. The registered listener calls setColor whenever that key changes, so the thumbnail
 * follows what ColorToolActivity commits. thumbView exists only after onBindView; before that,
 * setColor just keeps the value for the next bind.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ColorToolPreference extends BasePreference implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    private ImageView thumbView;
    private int color = Color.WHITE;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    
    public ColorToolPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        preferences.registerOnSharedPreferenceChangeListener(this);
        readAttributes(attrs);
        setLayoutResource(LayoutIds.color_tool_preference_layout);
    }
    private void readAttributes(AttributeSet attrs) {
        int defaultValue = Color.WHITE;
        for(int i=0; i<attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if(name.equals("defaultValue")) {
                // parseInt accepts only a plain decimal integer; any other text throws
                // NumberFormatException.
                defaultValue = Integer.parseInt(value);
            }
        }
        // A stored color wins over the attribute. Otherwise the default is written, and color
        // keeps its initial white.
        if(preferences.contains(key)) {
            color = preferences.getInt(key, defaultValue);
        }
        else {
            editor.putInt(key, defaultValue);
            editor.commit();
        }
    }
    
    public void setColor(int newColor) {
        color = newColor;
        if(thumbView != null) {
            thumbView.clearColorFilter();
            thumbView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        thumbView = (ImageView) view.findViewById(ViewIds.thumb);
        thumbView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
	public void onClick() {
		Intent intent = new Intent(getContext(), ColorToolActivity.class);
		// This flag lets startActivity work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity reads "key" to find the value to edit and "title" for its window title.
		intent.putExtra("title", title);
		intent.putExtra("key", key);
		getContext().startActivity(intent);
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String changedKey) {
		if(key.equals(changedKey)) {
			// This reads through the field rather than the parameter; here both refer to the
			// default shared preferences.
			setColor(this.preferences.getInt(key, Color.WHITE));
		}
		
	}
}
