/*
 * Lists themes from title and image array resources named in the launching intent. The tapped
 * row's position is stored as an int under the intent's key, and then the activity closes.
 * ThemeSelectAdapter is given this activity, whose package-visible images and titles typed arrays
 * hold the list data.
 */
package com.ralnonor.preferences;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

public class ThemeSelectActivity extends ListActivity {
    
    private SharedPreferences.Editor editor;
    
    private String key;
    
    private Resources resources;
    
    TypedArray images;
    TypedArray titles;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        resources = getResources();
        
        setTitle(getIntent().getStringExtra("title"));
        
        // The "titles" and "images" extras are resource names, resolved with getIdentifier in this
        // package.
        titles = resources.obtainTypedArray(resources.getIdentifier(getIntent().getExtras().getString("titles"), null, getPackageName()));
        
        // The items array is sized to the number of titles and passed to the adapter along with
        // the activity.
        String[] items = new String[titles.length()];
        images = resources.obtainTypedArray(resources.getIdentifier(getIntent().getExtras().getString("images"), null, getPackageName()));
        
        key = getIntent().getExtras().getString("key");
        
        setListAdapter(new ThemeSelectAdapter(this, this, items));
       
    }
    
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // The stored number is the row position, so the order of the title array decides which
        // number each theme gets.
        editor.putInt(key, position);
        editor.commit();
        finish();
    }
    
   
}
