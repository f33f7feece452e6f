/*
 * Shows a ListPreference's choices in a dialog and saves the one that is tapped. The list gets a
 * ListPreferenceAdapter, and a tap writes the row's position to the default shared preferences
 * under the preference's key and then closes the dialog.
 */
package com.ralnonor.preferences;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListPreferenceDialog extends Dialog implements
		AdapterView.OnItemClickListener {
	final ListPreference preference;
	private ListView listView;

	public ListPreferenceDialog(ListPreference preference, Context context) {
		super(context);
		this.preference = preference;

		this.setContentView(LayoutIds.list_dialog_layout);

		listView = (ListView) findViewById(ViewIds.list);
		listView.setAdapter(new ListPreferenceAdapter(preference, context,
				preference.itemTitles));
		listView.setOnItemClickListener(this);

		if (preference.title != null)
			setTitle(preference.title);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor editor = preferences.edit();
		// The stored value is the zero-based row index, not the title, so tapping the third row
		// stores 2.
		editor.putInt(preference.key, position);
		editor.commit();

		dismiss();
	}
}
