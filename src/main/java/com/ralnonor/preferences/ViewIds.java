/*
 * Holds hard-coded integer view ids under readable names, for the findViewById lookups in the
 * preferences, dialogs and adapters.
 */
package com.ralnonor.preferences;

/**
 * Every value in this class is distinct. Lookups go by name, so order and grouping don't matter,
 * but each value has to match the id inside the layout being searched.
 */
public final class ViewIds {
	/**
	 * BasePreference rows need all three of these views. All three list adapters look up title,
	 * and the two that use list_item_layout also look up summary.
	 */
	public static final int title = 0x7f090007;
	public static final int summary = 0x7f090009;
	public static final int icon = 0x7f090008;

	public static final int seek_bar = 0x7f090041;
	
	public static final int green_layout = 0x7f090019;
	public static final int red_layout = 0x7f090016;
	public static final int red_title = 0x7f090017;
	public static final int green_title = 0x7f09001a;
	public static final int blue_layout = 0x7f09001c;

	public static final int hue_layout = 0x7f090020;
	public static final int hue_title = 0x7f090021;
	public static final int blue_title = 0x7f09001d;
	public static final int hsv_view = 0x7f09001f;
	public static final int saturation_layout = 0x7f090023;
	public static final int saturation_title = 0x7f090024;
	public static final int value_layout = 0x7f090026;
	public static final int value_title = 0x7f090027;
	public static final int buttons = 0x7f090029;
	/**
	 * ThemeSelectPreference puts its rounded theme thumbnail in this view.
	 */
	public static final int thumb = 0x7f09002c;
	public static final int apply_button = 0x7f09002b;

	public static final int textView1 = 0x7f090000;
	public static final int thorMail = 0x7f090001;

	public static final int thorWeb = 0x7f090002;
	public static final int imageView1 = 0x7f090003;

	public static final int copyright = 0x7f090005;
	/**
	 * AppInfoDialog finds its info list by this id and its app-name header by app_name.
	 */
	public static final int info_list = 0x7f090006;

	public static final int app_name = 0x7f090004;

	public static final int tabs = 0x7f09000e;
	public static final int quick_tab = 0x7f09000f;
	public static final int rgb_tab = 0x7f090010;
	public static final int hsv_tab = 0x7f090011;

	public static final int select_types = 0x7f090012;
	
	public static final int quick_view = 0x7f090013;
	public static final int quick = 0x7f090014;

	public static final int rgb_view = 0x7f090015;

	public static final int red_bar = 0x7f090018;
	public static final int green_bar = 0x7f09001b;
	public static final int blue_bar = 0x7f09001e;
	public static final int check_area = 0x7f09000a;
	public static final int previews = 0x7f09000b;
	public static final int current_color = 0x7f09000c;
	public static final int new_color = 0x7f09000d;
	
	public static final int cancel_button = 0x7f09002a;
	
	public static final int hue_bar = 0x7f090022;

	public static final int saturation_bar = 0x7f090025;

	public static final int value_bar = 0x7f090028;
	/**
	 * ListPreferenceDialog's list of choices.
	 */
	public static final int list = 0x7f090040;

	public static final int prev = 0x7f090032;
	public static final int next = 0x7f090033;
	/**
	 * ThemeSelectAdapter shows each theme's image in this view.
	 */
	public static final int preview_img = 0x7f090042;
}
