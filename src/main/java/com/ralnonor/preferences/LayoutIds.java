/*
 * Holds hard-coded integer layout resource ids that the preferences, dialogs and adapters pass to
 * setLayoutResource, setContentView and inflate.
 */
package com.ralnonor.preferences;

public final class LayoutIds {
	public static final int appinfo_dialog_layout = 0x7f030000;

	public static final int category_preference_layout = 0x7f030001;

	public static final int check_preference_layout = 0x7f030002;

	/**
	 * BasePreference.onBindView expects this layout to contain title, summary and icon views.
	 */
	public static final int default_preference_layout = 0x7f030005;

	public static final int list_dialog_layout = 0x7f030009;

	/**
	 * Both list adapters inflate this row and fill its title and summary views.
	 */
	public static final int list_item_layout = 0x7f03000a;

	public static final int seekbar_preference_layout = 0x7f03000b;

	public static final int color_tool_preference_layout = 0x7f030004;

	public static final int color_tool_activity_layout = 0x7f030003;

	public static final int directional_preference_layout = 0x7f030007;
	
	public static final int theme_select_preference_layout = 0x7f03000d;
	public static final int theme_select_activity_item_layout = 0x7f03000c;
}
