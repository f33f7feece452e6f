/*
 * Shows a section header: a preference with its own layout whose title view is filled from the
 * inherited title on each bind.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CategoryPreference extends BasePreference {

	public CategoryPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(LayoutIds.category_preference_layout);
	}
	@Override
    public void onBindView(View view) {
		TextView t = (TextView) view.findViewById(ViewIds.title);
		t.setText(title);
	}

}
