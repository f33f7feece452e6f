/*
 * Edits a color stored as an int under the key passed in the launching intent, using a touchable
 * palette image and linked RGB and HSV seek bars. Every bar change passes through
 * onProgressChanged, which rebuilds currentColor from the bars of the selected tab, copies it to
 * the other bar set and tints newColorView. onStart reloads the stored color and resets all six
 * bars. Apply, or a tap on the new color, writes currentColor back and finishes; Cancel finishes
 * without writing. ColorToolPreference's shared-preference listener then picks up the written
 * value.
 */
package com.ralnonor.preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorToolActivity extends Activity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	
    /**
     * The color being edited. originalColor is the stored value, shown in currentColorView.
     */
    private int currentColor;
    private int originalColor;
    private String key;
    
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    
    private SeekBar redBar;
    private SeekBar greenBar;
    private SeekBar blueBar;
    
    private SeekBar hueBar;
    private SeekBar saturationBar;
    private SeekBar valueBar;
    
    private ImageView quickImage;
    private ImageView currentColorView;
    private ImageView newColorView;
    
    private Button applyButton;
    private Button cancelButton;
    
    private TextView quickTab;
    private TextView rgbTab;
    private TextView hsvTab;
    
    private LinearLayout quickView;
    private LinearLayout rgbView;
    private LinearLayout hsvView;
    
    /**
     * Weight-1 and weight-0 layout params that the tab handlers swap onto the three panels.
     */
    private LinearLayout.LayoutParams activeParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
    private LinearLayout.LayoutParams inactiveParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 0);
    
    private Bitmap colorBitmap;

    /**
     * 0 is the palette tab, 1 is RGB and 2 is HSV. onProgressChanged uses it to decide which bars
     * are the source of the color.
     */
    private int selectedTab = 0;
    
    /**
     * Scratch H, S, V buffer shared by onProgressChanged and onStart. Hue is in degrees from 0 to
     * 360, and saturation and value run from 0 to 1.
     */
    private float[] hsvValues = new float[] { 0f, 0f, 0f };
	
	@Override
	public void onClick(View view) {
		if(view.equals(cancelButton)) {
			finish();
		}
		else if(view.equals(applyButton) || view.equals(newColorView)) {
			// Committing under the key notifies registered listeners, including
			// ColorToolPreference, which then retints its thumbnail.
			editor.putInt(key, currentColor);
			editor.commit();
			finish();
		}
		else if(view.equals(currentColorView)) {
			// onStart re-reads the stored color and resets every bar to it, which discards the
			// edit.
			currentColor = originalColor;
			onStart();
			onStart();
			onStart();
		}
		else if(view.equals(quickTab)) {
			// Switching tabs changes only selectedTab, the tab backgrounds and the panel weights.
			// The bars keep their positions until the next change.
			selectedTab = 0;
			quickTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.tab));
			rgbTab.setBackgroundDrawable(null);
			hsvTab.setBackgroundDrawable(null);
			quickView.setLayoutParams(inactiveParams);
			rgbView.setLayoutParams(activeParams);
			hsvView.setLayoutParams(activeParams);
		}
		else if(view.equals(rgbTab)) {
			selectedTab = 1;
			quickTab.setBackgroundDrawable(null);
			rgbTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.tab));
			hsvTab.setBackgroundDrawable(null);
			quickView.setLayoutParams(activeParams);
			rgbView.setLayoutParams(inactiveParams);
			hsvView.setLayoutParams(activeParams);
		}
		else if(view.equals(hsvTab)) {
			selectedTab = 2;
			quickTab.setBackgroundDrawable(null);
			rgbTab.setBackgroundDrawable(null);
			hsvTab.setBackgroundDrawable(getResources().getDrawable(DrawableIds.tab));
			quickView.setLayoutParams(activeParams);
			rgbView.setLayoutParams(activeParams);
			hsvView.setLayoutParams(inactiveParams);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		
		key = getIntent().getExtras().getString("key");
		// If nothing is stored under the key yet, the color falls back to white.
		currentColor = preferences.getInt(key, Color.WHITE);
		originalColor = currentColor;
		
		setTitle(getIntent().getStringExtra("title"));
		
		setContentView(LayoutIds.color_tool_activity_layout);
		
		getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		newColorView = (ImageView) findViewById(ViewIds.new_color);
		newColorView.setOnClickListener(this);
		
		currentColorView = (ImageView) findViewById(ViewIds.current_color);
		currentColorView.setOnClickListener(this);
		
		hueBar = (SeekBar) findViewById(ViewIds.hue_bar);
		saturationBar = (SeekBar) findViewById(ViewIds.saturation_bar);
		valueBar = (SeekBar) findViewById(ViewIds.value_bar);
		
		hueBar.setOnSeekBarChangeListener(this);
		saturationBar.setOnSeekBarChangeListener(this);
		valueBar.setOnSeekBarChangeListener(this);
		
		redBar = (SeekBar) findViewById(ViewIds.red_bar);
		greenBar = (SeekBar) findViewById(ViewIds.green_bar);
		blueBar = (SeekBar) findViewById(ViewIds.blue_bar);
		
		blueBar.setOnSeekBarChangeListener(this);
		redBar.setOnSeekBarChangeListener(this);
		greenBar.setOnSeekBarChangeListener(this);
		
		applyButton = (Button) findViewById(ViewIds.apply_button);
		cancelButton = (Button) findViewById(ViewIds.cancel_button);
		
		quickTab = (TextView) findViewById(ViewIds.quick_tab);
		rgbTab = (TextView) findViewById(ViewIds.rgb_tab);
		hsvTab = (TextView) findViewById(ViewIds.hsv_tab);
		
		applyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		quickTab.setOnClickListener(this);
		rgbTab.setOnClickListener(this);
		hsvTab.setOnClickListener(this);
		
		quickView = (LinearLayout) findViewById(ViewIds.quick_view);
		rgbView = (LinearLayout) findViewById(ViewIds.rgb_view);
		hsvView = (LinearLayout) findViewById(ViewIds.hsv_view);
		
		quickImage = (ImageView) findViewById(ViewIds.quick);
		
		// onStart touches the bars and both color views, so it can run only after all the views
		// above are found.
		onStart();
        onStart();
        onStart();
	}

	/**
	 * The setProgress calls below re-enter this method. The branch depends on selectedTab, not on
	 * which bar moved, so re-entry recomputes from the same source bars and settles. onStart
	 * takes the quick-tab branch while it resets the bars.
	 */
	@Override
	public void onProgressChanged(SeekBar bar, int v, boolean touch) {
		
		// Example: red 255, green 0, blue 0 gives opaque red; colorToHSV yields hue 0, saturation
		// 1, value 1, so the HSV bars move to 0, 255, 255.
		if(selectedTab == 1) {	
			currentColor = Color.rgb(redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
		    Color.colorToHSV(currentColor, hsvValues);
		    hueBar.setProgress((int) hsvValues[0]);
		    saturationBar.setProgress((int) (hsvValues[1] * 255));
		    valueBar.setProgress((int) (hsvValues[2] * 255));
		}
		else if(selectedTab == 2) {		
			// The saturation and value bars run 0..255 and are scaled back to 0..1. For example, a
			// value bar at 128 gives 0.502.
			hsvValues[0] = hueBar.getProgress();
			hsvValues[1] = (saturationBar.getProgress()) / 255f;
			hsvValues[2] = (valueBar.getProgress()) / 255f;
			currentColor = Color.HSVToColor(hsvValues);
		    redBar.setProgress(Color.red(currentColor));
		    greenBar.setProgress(Color.green(currentColor));
		    blueBar.setProgress(Color.blue(currentColor));
		}
		else {
			// On the palette tab, currentColor was set by a touch or by onStart, so both bar sets
			// are derived from it.
			Color.colorToHSV(currentColor, hsvValues);
		    hueBar.setProgress((int) hsvValues[0]);
		    saturationBar.setProgress((int) (hsvValues[1] * 255));
		    valueBar.setProgress((int) (hsvValues[2] * 255));
		    redBar.setProgress(Color.red(currentColor));
		    greenBar.setProgress(Color.green(currentColor));
		    blueBar.setProgress(Color.blue(currentColor));
		}
		// MULTIPLY tints the preview image by the color.
		newColorView.setColorFilter(currentColor, PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The color is reloaded from preferences on each call, so an unsaved edit is dropped.
		originalColor = preferences.getInt(key, Color.WHITE);
		currentColor = originalColor;
		currentColorView.setColorFilter(originalColor, PorterDuff.Mode.MULTIPLY);
		newColorView.setColorFilter(currentColor, PorterDuff.Mode.MULTIPLY);
		colorBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.color_array);
		// The bars re-enter onProgressChanged; with the quick-tab branch it rebuilds from
		// currentColor, not from the bars still being reset.
		int shownTab = selectedTab;
		selectedTab = 0;
		redBar.setProgress(Color.red(currentColor));
	    greenBar.setProgress(Color.green(currentColor));
	    blueBar.setProgress(Color.blue(currentColor));
	    Color.colorToHSV(currentColor, hsvValues);
	    hueBar.setProgress((int) hsvValues[0]);
	    saturationBar.setProgress((int) (hsvValues[1] * 255));
	    valueBar.setProgress((int) (hsvValues[2] * 255));
	    selectedTab = shownTab;
		quickImage.setOnTouchListener(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.equals(quickImage)) {
			// Map the touch position onto the color array, kept inside the bitmap
			int x = (int) (64f / v.getWidth() * event.getX());
	        int y = (int) (64f / v.getHeight() * event.getY());
	        x = Math.max(0, Math.min(x, colorBitmap.getWidth() - 1));
	        y = Math.max(0, Math.min(y, colorBitmap.getHeight() - 1));
	        currentColor = colorBitmap.getPixel(x, y);
	        // This reuses onProgressChanged to sync the bars and the preview. Only on the palette
	        // tab does it derive the bars from the touched pixel.
	        onProgressChanged(redBar, redBar.getProgress(), true);
		}
		// Returning true consumes the touch, so the following move events keep arriving.
		return true;
	}

}
