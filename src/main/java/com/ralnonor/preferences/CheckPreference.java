/*
 * Stores a boolean under the inherited key in the default shared preferences and shows a checked
 * or unchecked icon for it. A click only flips the stored value. The listener registered in the
 * constructor then sees the commit and redraws the icon, so the icon follows the stored value
 * rather than the click. The icon can be drawn only after onBindView has set checkArea.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CheckPreference extends BasePreference implements
SharedPreferences.OnSharedPreferenceChangeListener {
    private ImageView checkArea;
    private Drawable checkedIcon;
    private Drawable uncheckedIcon;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    public CheckPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
        editor = preferences.edit();
        checkedIcon = context.getResources().getDrawable(DrawableIds.ic_checkbox_checked);
        uncheckedIcon = context.getResources().getDrawable(DrawableIds.ic_checkbox_unchecked);
        readAttributes(attrs);
        setLayoutResource(LayoutIds.check_preference_layout);
    }
    /**
     * The default is true when no defaultValue attribute is given. It is written only if the key
     * holds nothing yet, so an earlier choice survives. The key must already be set by the
     * superclass constructor.
     */
    private void readAttributes(AttributeSet attrs) {
        boolean defaultValue = true;
        for(int i=0; i<attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if(name.equals("defaultValue")) defaultValue = Boolean.parseBoolean(value);
        }
        if(!preferences.contains(key)) {
            editor.putBoolean(key, defaultValue);
            editor.commit();
        }
    }
    public void updateIcon() {
        if(checkArea != null) {
            // The fallback of true matches the default used when no defaultValue attribute is
            // present.
            if(preferences.getBoolean(key, true)) {
                checkArea.setImageDrawable(checkedIcon);
            }
            else {
                checkArea.setImageDrawable(uncheckedIcon);
            }
        }
    }
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        checkArea = (ImageView) view.findViewById(ViewIds.check_area);
        updateIcon();
        // A disabled row gets a gray filter on its icon; nothing here clears that filter for
        // enabled rows.
        if(!isEnabled()) checkArea.setColorFilter(Color.GRAY);
    }
    @Override
    public void onClick() {
        if(preferences.getBoolean(key, true)) {
            editor.putBoolean(key, false);
        }
        else {
            editor.putBoolean(key, true);
        }
        // The commit fires onSharedPreferenceChanged, which is what updates the icon.
        editor.commit();
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences,
            String changedKey) {
        // Every listener on the default shared preferences hears each change, so only a change to
        // this key redraws.
        if(key.equals(changedKey)) {
            updateIcon();
        }
    }
}
