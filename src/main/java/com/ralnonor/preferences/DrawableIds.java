/*
 * Holds hard-coded integer drawable resource ids under readable names, so code can pass them to
 * Resources.getDrawable without looking them up by name.
 */
package com.ralnonor.preferences;

/**
 * Constants are grouped by purpose, not sorted by value. Callers refer to them only by name, so
 * order and grouping carry no meaning, but each value has to match the drawable it is meant to
 * reach in the built app.
 */
public final class DrawableIds {
	public static final int button_drawable = 0x7f020009;

	public static final int seekbar_bar = 0x7f02002f;
	public static final int seekbar_thumb = 0x7f020030;

	public static final int red_bar = 0x7f02002c;
	public static final int green_bar = 0x7f02000e;
	public static final int blue_bar = 0x7f020007;

	public static final int ic_arrow_left = 0x7f020010;
	public static final int ic_arrow_right = 0x7f020011;

	public static final int color_preview_box = 0x7f02000b;
	public static final int button_down = 0x7f020008;

	public static final int ic_color_tool = 0x7f020014;

	public static final int color_array = 0x7f02000a;

	public static final int ic_twitter = 0x7f020021;
	public static final int ic_touch = 0x7f020020;

	public static final int thor_media_logo = 0x7f020035;

	public static final int ic_other_apps = 0x7f02001c;

	public static final int ic_information = 0x7f020018;

	public static final int ic_share = 0x7f02001e;
	public static final int ic_cycle = 0x7f020015;
	public static final int ic_view_speed = 0x7f020022;
	
	public static final int ic_orbit = 0x7f02001a;
	public static final int ic_device_move = 0x7f020016;
	
	public static final int ic_theme = 0x7f02001f;
	
	public static final int ic_checkbox_checked = 0x7f020012;
	public static final int ic_checkbox_unchecked = 0x7f020013;
	
	public static final int ic_seekbar = 0x7f02001d;
	public static final int color_tool_thumb = 0x7f02000c;
	/**
	 * ThemeSelectPreference shows this drawable when the stored theme index is -1; it casts the
	 * result to BitmapDrawable, so this resource must be a bitmap.
	 */
	public static final int custom = 0x7f02000d;
	
	public static final int grey_bar = 0x7f02000f;
	public static final int sb_thumb = 0x7f02002e;
	public static final int sb_bar_bg = 0x7f02002d;
	
	public static final int ic_directional = 0x7f020017;
	
	public static final int tab = 0x7f020031;
	public static final int tab_area_left = 0x7f020033;
	public static final int tab_area_center = 0x7f020032;
	public static final int tab_area_right = 0x7f020034;
}
