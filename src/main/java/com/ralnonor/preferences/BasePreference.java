/*
 * Provides the preference row that ThemeSelectPreference builds on. The constructor reads title,
 * summary, key, icon and active straight from the XML attributes, and onBindView copies them into
 * the layout's title, summary and icon views. Each view is hidden when its value is null, and the
 * text turns grey instead of white while the preference is disabled.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BasePreference extends Preference {
	protected String title;
	protected String summary;
	protected String key;
	protected Drawable icon;

	protected Boolean active = true;

	public BasePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		this.setLayoutResource(LayoutIds.default_preference_layout);
	}

	private void readAttributes(AttributeSet attrs) {
		Resources r = getContext().getResources();

		// Attributes are matched by local name only, so a matching name in any namespace is picked
		// up, and a later duplicate overwrites an earlier one.
		for (int i = 0; i < attrs.getAttributeCount(); ++i) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);

			if (name.equals("title"))
				title = value;
			else if (name.equals("summary"))
				summary = value;
			else if (name.equals("key"))
				key = value;
			else if (name.equals("icon"))
				icon = r.getDrawable(r.getIdentifier(value, null, getContext()
						.getPackageName()));
			else if (name.equals("active")) {
				// active stays true when the attribute is absent; any value other than the exact
				// string "true", such as "True" or "1", turns it off.
				if ("true".equals(value))
					active = true;
				else
					active = false;
			}
		}
	}

	@Override
	public void onBindView(View view) {
		// The bound layout must contain title, summary and icon views, because all three are used
		// without null checks.
		TextView titleView = (TextView) view.findViewById(ViewIds.title);
		TextView summaryView = (TextView) view.findViewById(ViewIds.summary);
		ImageView iconView = (ImageView) view.findViewById(ViewIds.icon);

		// Grey out title, summary and icon if the preference is disabled
		if (this.isEnabled()) {
			titleView.setTextColor(Color.WHITE);
			summaryView.setTextColor(Color.WHITE);
		} else {
			titleView.setTextColor(Color.GRAY);
			summaryView.setTextColor(Color.GRAY);
			iconView.setColorFilter(Color.GRAY);
		}

		if (title == null)
			titleView.setVisibility(View.GONE);
		else
			titleView.setText(title);

		if (summary == null)
			summaryView.setVisibility(View.GONE);
		else
			summaryView.setText(summary);

		if (icon == null)
			iconView.setVisibility(View.GONE);
		else
			iconView.setImageDrawable(icon);
	}
}
