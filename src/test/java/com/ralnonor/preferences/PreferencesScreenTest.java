/*
 * Opens the Preferences activity through Robolectric with native graphics and uses each row as a
 * user would. Tests find rows by key, bind their views into a fresh FrameLayout, click them, move
 * seek bars and pick from the dialogs and activities they start. Results are read from the default
 * shared preferences, from bound views, and from drawable pixels, which native graphics mode
 * renders for real. Activities a row starts are taken from the application's shadow and built from
 * the captured intent.
 */
package com.ralnonor.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralnonor.lwp.lucky_paper_lantern_free.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Opens the settings screen as the host does and uses each row as a person would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesScreenTest {
	/**
	 * These are the default shared preferences, the same store the screen writes, so values
	 * committed before open() are what the rows load.
	 */
	private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private Preferences screen;

	private Preferences open() {
		screen = Robolectric.buildActivity(Preferences.class).setup().get();
		return screen;
	}

	private <T extends Preference> T row(String key) {
		// The cast is unchecked, so T comes from the caller's variable. A row of another class
		// fails with ClassCastException at the assignment.
		return (T) screen.findPreference(key);
	}

	private View bind(Preference preference) {
		// A null convertView makes the row inflate a new view on every call, so a view bound
		// before setEnabled keeps its old state and tests bind again.
		return preference.getView(null, new FrameLayout(screen));
	}

	private static int pixel(Drawable drawable) {
		// Expects a BitmapDrawable and compares images by their top-left pixel.
		return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
	}

	private Intent nextStarted() {
		// Takes the next queued started-activity intent, or null when none is queued.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static ListView list(Dialog dialog, int id) {
		ListView list = (ListView) dialog.findViewById(id);
		// A measure spec of 0 is UNSPECIFIED with size 0, so the list sizes itself to its content
		// before rows are read.
		list.measure(0, 0);
		return list;
	}

	private static void clickRow(ListView list, int position) {
		// Builds the row view from the adapter and passes the position as both position and id,
		// which fires the list's item-click listener as a tap would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void screenListsEveryRowWithTheRendererKeysAndDefaults() {
		open();
		// These are the keys the wallpaper tests write, each paired with the row class expected
		// for it.
		String[] keys = {"writingType", "lanternType", "backgroundType", "lampColor", "viewSpeed", "useAccel", "randomWriting", "randomColor"};
		Class<?>[] kinds = {ListPreference.class, ThemeSelectPreference.class, ThemeSelectPreference.class,
				ColorToolPreference.class, SeekBarPreference.class, CheckPreference.class, CheckPreference.class, CheckPreference.class};
		for (int i = 0; i < keys.length; i++)
			assertEquals(kinds[i], screen.findPreference(keys[i]).getClass());
		// A category heads the screen, and the share and app-info rows are the last two.
		int count = screen.getPreferenceScreen().getPreferenceCount();
		assertEquals(AppInfoPreference.class, screen.getPreferenceScreen().getPreference(count - 1).getClass());
		assertEquals(SharePreference.class, screen.getPreferenceScreen().getPreference(count - 2).getClass());
		assertEquals(CategoryPreference.class, screen.getPreferenceScreen().getPreference(0).getClass());
		// Opening the screen stores the defaults: writing 0, lamp colour 0xFFFF4A03, view speed 50
		// and random colour off.
		assertEquals(0, preferences.getInt("writingType", -1));
		assertEquals(0xFFFF4A03, preferences.getInt("lampColor", -1));
		assertEquals(50, preferences.getInt("viewSpeed", -1));
		assertFalse(preferences.getBoolean("randomColor", true));
	}

	@Test
	public void checkRowFlipsItsValueAndIconAndKeepsAStoredValue() {
		// A stored true survives opening, and the unset randomWriting is given false.
		preferences.edit().putBoolean("useAccel", true).commit();
		open();
		assertTrue(preferences.getBoolean("useAccel", false));
		assertFalse(preferences.getBoolean("randomWriting", true));
		CheckPreference check = row("randomWriting");
		// The icon's drawable changes on each click, and a second click brings back the unchecked
		// image.
		ImageView icon = (ImageView) bind(check).findViewById(ViewIds.check_area);
		int unchecked = pixel(icon.getDrawable());
		check.onClick();
		assertTrue(preferences.getBoolean("randomWriting", false));
		assertTrue(pixel(icon.getDrawable()) != unchecked);
		check.onClick();
		assertEquals(unchecked, pixel(icon.getDrawable()));
		// A disabled row's newly bound icon carries a colour filter.
		check.setEnabled(false);
		assertNotNull(((ImageView) bind(check).findViewById(ViewIds.check_area)).getColorFilter());
	}

	@Test
	public void seekBarClampsTheStoredValueAndOffsetsByMin() {
		// 150 is clamped to 100 when the screen opens.
		preferences.edit().putInt("viewSpeed", 150).commit();
		open();
		assertEquals(100, preferences.getInt("viewSpeed", -1));
		SeekBarPreference speed = row("viewSpeed");
		// With minValue set to 20, the bar shows value minus min, so 100 reads as 80. Progress 10
		// stores 30, and an outside write of 60 moves the same bar to 40.
		speed.minValue = 20;
		SeekBar bar = (SeekBar) bind(speed).findViewById(ViewIds.seek_bar);
		assertEquals(80, bar.getProgress());
		bar.setProgress(10);
		assertEquals(30, preferences.getInt("viewSpeed", -1));
		preferences.edit().putInt("viewSpeed", 60).commit();
		assertEquals(40, bar.getProgress());
	}

	@Test
	public void listRowStoresThePickedIndex() {
		open();
		ListPreference writing = row("writingType");
		// Clicking opens a dialog of 51 writings. Index 5 is Chicken with its summary hidden, and
		// tapping it stores 5 and dismisses the dialog.
		writing.onClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = list(dialog, ViewIds.list);
		assertEquals(51, list.getAdapter().getCount());
		View chicken = list.getAdapter().getView(5, null, list);
		assertEquals("Chicken", ((TextView) chicken.findViewById(ViewIds.title)).getText().toString());
		assertEquals(View.GONE, chicken.findViewById(ViewIds.summary).getVisibility());
		clickRow(list, 5);
		assertEquals(5, preferences.getInt("writingType", -1));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void themeRowOpensTheImageListAndThePreviewFollowsThePick() {
		open();
		ThemeSelectPreference lantern = row("lanternType");
		ImageView thumb = (ImageView) bind(lantern).findViewById(ViewIds.thumb);
		// Pixel (8, 8) of the thumb before any pick is the default lantern's preview.
		int cylinder = ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(8, 8);
		// Clicking starts ThemeSelectActivity, and the test builds it from the captured intent; it
		// lists 7 lanterns.
		lantern.onClick();
		Intent intent = nextStarted();
		assertEquals(ThemeSelectActivity.class.getName(), intent.getComponent().getClassName());
		ThemeSelectActivity activity = Robolectric.buildActivity(ThemeSelectActivity.class, intent).setup().get();
		ListView list = activity.getListView();
		assertEquals(7, list.getAdapter().getCount());
		View sphere = list.getAdapter().getView(3, null, list);
		assertEquals("Sphere", ((TextView) sphere.findViewById(ViewIds.title)).getText().toString());
		int spherePixel = pixel(((ImageView) sphere.findViewById(ViewIds.preview_img)).getDrawable());
		// Picking Sphere stores 3 and finishes the activity. The thumb bound before the pick is
		// not bound again, yet it now shows the sphere preview, so the row updates its existing
		// view.
		clickRow(list, 3);
		assertEquals(3, preferences.getInt("lanternType", -1));
		assertTrue(activity.isFinishing());
		int preview = ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(8, 8);
		assertEquals(spherePixel, preview);
		assertTrue(preview != cylinder);
	}

	private ColorToolActivity openColorTool(ColorToolPreference color) {
		// Clicking the row only records a started intent, so the colour tool is built and set up
		// by hand from it.
		color.onClick();
		return Robolectric.buildActivity(ColorToolActivity.class, nextStarted()).setup().get();
	}

	@Test
	public void colorToolAppliesCancelsAndRevertsAndTheThumbnailFollows() {
		open();
		ColorToolPreference color = row("lampColor");
		ImageView thumb = (ImageView) bind(color).findViewById(ViewIds.thumb);
		// Laying out and drawing the thumb at 8x8 makes its centre pixel the swatch, which shows
		// the stored default 0xFFFF4A03.
		thumb.layout(0, 0, 8, 8);
		Bitmap drawn = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		thumb.draw(new Canvas(drawn));
		assertEquals(0xFFFF4A03, drawn.getPixel(4, 4));
		ColorToolActivity tool = openColorTool(color);
		SeekBar red = (SeekBar) tool.findViewById(ViewIds.red_bar);
		SeekBar hue = (SeekBar) tool.findViewById(ViewIds.hue_bar);
		assertEquals(0xFF, red.getProgress());
		// In the RGB tab, zeroing red leaves green 0x4A (74) and blue 3. The hue bar moves to 60 ×
		// (2 + 3/74) ≈ 122 degrees.
		tool.findViewById(ViewIds.rgb_tab).performClick();
		red.setProgress(0);
		assertEquals(122, hue.getProgress());
		// The current-colour swatch restores the colour the tool opened with, so red is back at
		// 0xFF.
		tool.findViewById(ViewIds.current_color).performClick();
		assertEquals(0xFF, red.getProgress());
		red.setProgress(0);
		// Cancel finishes the tool without storing, so the default remains.
		tool.findViewById(ViewIds.cancel_button).performClick();
		assertTrue(tool.isFinishing());
		assertEquals(0xFFFF4A03, preferences.getInt("lampColor", 0));

		tool = openColorTool(color);
		// In the HSV tab, zeroing saturation keeps value at 255, the largest channel, so every
		// channel becomes 255 and green reads 0xFF.
		tool.findViewById(ViewIds.hsv_tab).performClick();
		SeekBar saturation = (SeekBar) tool.findViewById(ViewIds.saturation_bar);
		SeekBar green = (SeekBar) tool.findViewById(ViewIds.green_bar);
		saturation.setProgress(0);
		assertEquals(0xFF, green.getProgress());
		// The old swatch drops HSV edits too.
		tool.findViewById(ViewIds.current_color).performClick();
		// 0x4A is the green channel of the colour the tool opened with.
		assertEquals(0x4A, green.getProgress());
		saturation.setProgress(0);
		assertEquals(0xFF, green.getProgress());
		// Apply stores white, and the thumb's multiply filter is set to the new colour.
		tool.findViewById(ViewIds.apply_button).performClick();
		assertEquals(Color.WHITE, preferences.getInt("lampColor", 0));
		assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY), thumb.getColorFilter());
	}

	@Test
	public void shareRowSendsTheAppNameAndAddress() {
		open();
		// The share row is second to last. It sends a plain-text ACTION_SEND whose text has the
		// app name followed by a web address.
		int count = screen.getPreferenceScreen().getPreferenceCount();
		((SharePreference) screen.getPreferenceScreen().getPreference(count - 2)).onClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("Lucky Paper Lantern Free - https://"));
	}

	@Test
	public void appInfoRowShowsTheNameAndInfoRows() {
		open();
		// The app-info row is last. Its dialog shows the app name and a two-row info list whose
		// first row is titled Version.
		int count = screen.getPreferenceScreen().getPreferenceCount();
		((AppInfoPreference) screen.getPreferenceScreen().getPreference(count - 1)).onClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Lucky Paper Lantern Free", ((TextView) dialog.findViewById(ViewIds.app_name)).getText().toString());
		ListView list = list(dialog, ViewIds.info_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Version", ((TextView) row.findViewById(ViewIds.title)).getText().toString());
		assertEquals("1.0", ((TextView) row.findViewById(ViewIds.summary)).getText().toString());
	}

	@Test
	public void categoryShowsItsTitleAndBaseRowsGreyWhenDisabled() {
		open();
		// Row 0 is the Lantern category header. A base row shows a white title and hides its icon
		// view. Bound again after being disabled, it shows a 0xff888888 summary and a disabled
		// seek bar.
		View header = bind(screen.getPreferenceScreen().getPreference(0));
		assertEquals("Lantern", ((TextView) header.findViewById(ViewIds.title)).getText().toString());
		Preference speed = row("viewSpeed");
		View bound = bind(speed);
		TextView title = (TextView) bound.findViewById(ViewIds.title);
		assertEquals("View speed", title.getText().toString());
		assertEquals(0xffffffff, title.getCurrentTextColor());
		assertEquals(View.GONE, bound.findViewById(ViewIds.icon).getVisibility());
		speed.setEnabled(false);
		bound = bind(speed);
		assertEquals(0xff888888, ((TextView) bound.findViewById(ViewIds.summary)).getCurrentTextColor());
		assertFalse(bound.findViewById(ViewIds.seek_bar).isEnabled());
	}
}
