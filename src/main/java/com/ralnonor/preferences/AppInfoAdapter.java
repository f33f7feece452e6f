/*
 * Builds each row of the app-info list: every call inflates a fresh list_item_layout row and fills
 * its title and summary from the owning AppInfoPreference's itemTitles and itemInfos at that
 * position.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class AppInfoAdapter extends ArrayAdapter {
	final AppInfoPreference preference;
	private Context context;

	/**
	 * The itemTitles passed here only set the row count, because getView reads text from the
	 * preference's own arrays, so itemInfos needs at least that many entries.
	 */
	public AppInfoAdapter(AppInfoPreference preference, Context context,
			String[] itemTitles) {
		super(context, LayoutIds.list_item_layout, itemTitles);
		this.preference = preference;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(LayoutIds.list_item_layout, parent,
				false);
		((TextView) rowView.findViewById(ViewIds.title))
				.setText(preference.itemTitles[position]);
		((TextView) rowView.findViewById(ViewIds.summary))
				.setText(preference.itemInfos[position]);

		return rowView;
	}
}
