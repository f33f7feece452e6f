/*
 * Shows an AppInfoPreference as a dialog, with the app name as a header above a list whose rows
 * AppInfoAdapter builds from the preference's titles and infos.
 */
package com.ralnonor.preferences;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

class AppInfoDialog extends Dialog {
	final AppInfoPreference preference;
	private ListView listView;

	public AppInfoDialog(AppInfoPreference preference, Context context) {
		super(context);
		this.preference = preference;

		this.setContentView(LayoutIds.appinfo_dialog_layout);

		// Stores the header view back on the preference, so the preference can reach it after this
		// constructor returns.
		preference.titleView = (TextView) findViewById(ViewIds.app_name);
		preference.titleView.setText(preference.appName);

		listView = (ListView) findViewById(ViewIds.info_list);
		listView.setAdapter(new AppInfoAdapter(preference, context,
				preference.itemTitles));

		if (preference.title != null)
			setTitle(preference.title);
	}
}
