/*
 * Sends the app's name and address as plain text through ACTION_SEND. Both strings come from
 * string resources named in the XML attributes.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;

public class SharePreference extends BasePreference {
	
	private String appName;
	private String appAddress;

	public SharePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}
	
	/**
	 * A missing attribute leaves its field null, and the concatenation in onClick then prints
	 * "null".
	 */
	private void readAttributes(AttributeSet attrs) {
        Resources r = getContext().getResources();
		for(int i=0; i<attrs.getAttributeCount(); i++) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);
			if(name.equals("appName")) {
                appName = r.getString(r.getIdentifier(value, null, getContext().getPackageName()));
            }
			else if(name.equals("appAddress")) {
                appAddress = r.getString(r.getIdentifier(value, null, getContext().getPackageName()));
            }
		}
	}

	@Override
	public void onClick() {
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain");
	    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Cool live wallpaper");
	    shareIntent.putExtra(Intent.EXTRA_TEXT, "I found a cool live wallpaper! You should check it out. \n" + appName + " - " + appAddress );
	    // Any app that accepts text/plain ACTION_SEND can handle this intent. startActivity throws
	    // ActivityNotFoundException if no app does.
	    getContext().startActivity(shareIntent);
	}
}
