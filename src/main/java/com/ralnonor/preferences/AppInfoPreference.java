/*
 * Reads two string arrays and an app-name string from resources named in the XML attributes, and
 * opens an AppInfoDialog when the preference is clicked. The constructor reads the attributes
 * before it builds the dialog. As a result, the package-visible itemTitles, itemInfos and appName
 * fields are already filled when AppInfoDialog is constructed with this preference.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppInfoPreference extends BasePreference {
	
	String[] itemTitles;
	String[] itemInfos;
	String appName;
	private AppInfoDialog infoDialog;
	TextView titleView;
	
	public AppInfoPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		infoDialog = new AppInfoDialog(this, context);
	}
	
	/**
	 * Each attribute value is a resource name that getIdentifier resolves in this app's package.
	 * Other attribute names are ignored, and an absent attribute leaves its field null.
	 */
	private void readAttributes(AttributeSet attrs) {
		Resources r = getContext().getResources();
		for(int i=0; i<attrs.getAttributeCount(); i++) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);
			if(name.equals("itemTitleArray")) {
				// The typed array is copied into a plain String array and then recycled, so only
				// the copy outlives this branch.
				TypedArray array = r.obtainTypedArray(r.getIdentifier(value, null, getContext().getPackageName()));
		        itemTitles = new String[array.length()];
		        for(int j=0; j<itemTitles.length; j++) {
		        	itemTitles[j] = array.getString(j);
		        }
		        array.recycle();
			}
			else if(name.equals("itemInfoArray")) {
				TypedArray array = r.obtainTypedArray(r.getIdentifier(value, null, getContext().getPackageName()));
		        itemInfos = new String[array.length()];
		        for(int j=0; j<itemInfos.length; j++) {
		        	itemInfos[j] = array.getString(j);
		        }
		        array.recycle();
			}
			else if(name.equals("appName")) {
				appName = r.getString(r.getIdentifier(value, null, getContext().getPackageName()));
			}
		}
	}

	@Override
	public void onClick() {
		infoDialog.show();
	}

}
