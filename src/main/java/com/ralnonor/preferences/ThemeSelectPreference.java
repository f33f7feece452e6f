/*
 * Shows the selected theme as a rounded thumbnail and opens ThemeSelectActivity to change it. The
 * index lives in the default shared preferences under this preference's key. Construction writes
 * the key, a click hands the array names and key to the activity, and the change listener reloads
 * the index and redraws the thumbnail whenever that key changes. The thumbnail appears only after
 * onBindView supplies the image view.
 */
package com.ralnonor.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

public class ThemeSelectPreference extends BasePreference implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private ImageView thumbView;
	private int selectedIndex = 0;

	/**
	 * Field initializers run after the superclass constructor returns, so getContext() is already
	 * set here.
	 */
	private SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(getContext());
	private SharedPreferences.Editor editor = preferences.edit();

	private String imageArrayName, titleArrayName;
	private TypedArray imageArray;

	public ThemeSelectPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// This private method is separate from BasePreference's private readAttributes. The base
		// one runs first inside super, so this.key is already read by the time this runs.
		readAttributes(attrs);
		preferences.registerOnSharedPreferenceChangeListener(this);
		this.setLayoutResource(LayoutIds.theme_select_preference_layout);
	}

	private Bitmap createRoundedBitmap(Bitmap srcBitmap, float pixels) {
		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		Bitmap outputBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
				srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas outputCanvas = new Canvas(outputBitmap);
		Paint paint = new Paint();

		final Rect rect = new Rect(0, 0, srcBitmap.getWidth(),
				srcBitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// The radius is given in density-independent units, so 10 at density 2.0 gives 20 pixels.
		final float roundPX = pixels * metrics.density;

		paint.setAntiAlias(true);
		outputCanvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		outputCanvas.drawRoundRect(rectF, roundPX, roundPX, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
		// stay transparent; the grey color matters only for its full alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		outputCanvas.drawBitmap(srcBitmap, rect, rect, paint);

		return outputBitmap;
	}

	private void readAttributes(AttributeSet attrs) {
		Resources r = getContext().getResources();

		for (int i = 0; i < attrs.getAttributeCount(); ++i) {
			String name = attrs.getAttributeName(i);
			String value = attrs.getAttributeValue(i);

			if (name.equals("themeImageArray")) {
				imageArray = r.obtainTypedArray(r.getIdentifier(value, null,
						getContext().getPackageName()));
				imageArrayName = value;
			} else if (name.equals("themeTitleArray")) {
				titleArrayName = value;
			}
		}

		// Whether the index is read or defaulted to 0, it is written back, so the key holds a
		// value once construction commits.
		if (preferences.contains(this.key))
			selectedIndex = preferences.getInt(this.key, 0);

		editor.putInt(this.key, selectedIndex);
		editor.commit();
	}

	public void updatePreview() {
		Resources r = getContext().getResources();

		Bitmap selectedBitmap;

		// An index of -1 selects the custom drawable instead of an entry in imageArray. Entries
		// must be bitmap drawables because of the cast.
		if (selectedIndex != -1)
			selectedBitmap = ((BitmapDrawable) imageArray
					.getDrawable(selectedIndex)).getBitmap();
		else
			selectedBitmap = ((BitmapDrawable) r
					.getDrawable(DrawableIds.custom)).getBitmap();

		selectedBitmap = this.createRoundedBitmap(selectedBitmap, 10.0f);

		if (thumbView != null)
			thumbView.setImageBitmap(selectedBitmap);
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		thumbView = (ImageView) view.findViewById(ViewIds.thumb);

		updatePreview();
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(this.getContext(),
				ThemeSelectActivity.class);
		// Lets startActivity work when the preference's context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("title", this.title);
		intent.putExtra("images", this.imageArrayName);
		intent.putExtra("titles", this.titleArrayName);
		intent.putExtra("key", this.key);
		this.getContext().startActivity(intent);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (this.key.equals(key)) {
			selectedIndex = preferences.getInt(this.key, 0);
			updatePreview();
		}
	}
}
