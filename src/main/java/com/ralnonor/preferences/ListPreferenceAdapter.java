/*
 * Builds each row of a ListPreference's choice list by inflating list_item_layout and filling it
 * from the preference's itemTitles and, when present, its itemSummaries at the same position.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class ListPreferenceAdapter extends ArrayAdapter {
	final ListPreference preference;
	private Context context;

	public ListPreferenceAdapter(ListPreference preference, Context context,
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

		TextView summary = (TextView) rowView.findViewById(ViewIds.summary);
		// Summaries are optional only as a whole. A null array hides every row's summary, but a
		// non-null one needs an entry for each title, or getView throws on the later rows.
		if (preference.itemSummaries != null)
			summary.setText(preference.itemSummaries[position]);
		else
			summary.setVisibility(View.GONE);

		return rowView;
	}
}
