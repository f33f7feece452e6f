/*
 * Keeps an int choice index under the inherited key, with titles and summaries taken from array
 * resources named in the XML, and shows a ListPreferenceDialog on click. The attributes are read
 * before the dialog is built, so the package-visible itemTitles and itemSummaries are filled when
 * the dialog is constructed with this preference.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

public class ListPreference extends BasePreference {
	
	String[] itemTitles;
	String[] itemSummaries;
	private ListPreferenceDialog listDialog;
	
	public ListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		listDialog = new ListPreferenceDialog(this, context);
	}
	
	private void readAttributes(AttributeSet attrs) {
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = preferences.edit();
		Resources r = getContext().getResources();
		// Without a defaultValue attribute, index 0 is stored; a stored value is never overwritten
		// here.
		int defaultValue = 0;
		for(int i=0; i<attrs.getAttributeCount(); i++) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);
			if(name.equals("itemTitleArray")) {
				// The attribute value is a resource name resolved in this package, and the typed
				// array is copied into plain strings.
				TypedArray array = r.obtainTypedArray(r.getIdentifier(value, null, getContext().getPackageName()));
		        itemTitles = new String[array.length()];
		        for(int j=0; j<itemTitles.length; j++) {
		        	itemTitles[j] = array.getString(j);
		        }
			}
			else if(name.equals("itemSummaryArray")) {
				TypedArray array = r.obtainTypedArray(r.getIdentifier(value, null, getContext().getPackageName()));
		        itemSummaries = new String[array.length()];
		        for(int j=0; j<itemSummaries.length; j++) {
		        	itemSummaries[j] = array.getString(j);
		        }
			}
			else if(name.equals("defaultValue")) {
				defaultValue = Integer.parseInt(value);
			}
		}
		
		if(!preferences.contains(key)) {
			editor.putInt(key, defaultValue);
			editor.commit();
		}
	}
	
	@Override
	public void onClick() {
		listDialog.show();

	}
}
