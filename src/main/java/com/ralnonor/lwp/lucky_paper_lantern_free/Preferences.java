/*
 * A settings screen whose rows are inflated from the preferences XML resource when the activity is
 * created.
 */
package com.ralnonor.lwp.lucky_paper_lantern_free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
