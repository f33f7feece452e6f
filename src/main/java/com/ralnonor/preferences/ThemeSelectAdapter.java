/*
 * Builds each row of the theme chooser: every call inflates theme_select_activity_item_layout and
 * fills its preview image and title from the ThemeSelectActivity's images and titles at that
 * position.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class ThemeSelectAdapter extends ArrayAdapter {
	final ThemeSelectActivity activity;
	private Context context;

	/**
	 * itemTitles only sets the row count, while both of the activity's arrays are read at the same
	 * position, so each needs at least that many entries.
	 */
	public ThemeSelectAdapter(ThemeSelectActivity activity, Context context,
			String[] itemTitles) {
		super(context, LayoutIds.theme_select_activity_item_layout, itemTitles);

		this.activity = activity;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(
				LayoutIds.theme_select_activity_item_layout, parent, false);

		Drawable img = activity.images.getDrawable(position);
		String title = activity.titles.getString(position);

		((ImageView) rowView.findViewById(ViewIds.preview_img))
				.setImageDrawable(img);
		((TextView) rowView.findViewById(ViewIds.title)).setText(title);

		return rowView;
	}
}
