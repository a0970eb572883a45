/*
 * Applies theme colors and container backgrounds to widget RemoteViews from static ThemeRules
 * state. reload builds the rules once, or again when forced, and caches which index groups have
 * values. refreshWidgets forces that reload, records the time and asks WidgetUpdater to redraw.
 * The apply methods read the cached flags and rules, so reload must have run before any of them,
 * or rules is still null. Icon, punch and container coloring also apply within a minute of a
 * refresh, even when their flag is off.
 */
package com.fendatix.timerecording.widget.config;

import android.content.Context;
import android.widget.RemoteViews;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.widget.WidgetDataSnapshot;
import com.fendatix.timerecording.widget.WidgetUpdater;

/**
 * Widget colors from the theme rules.
 * Index 0=container style, 1=text running, 2=text stopped, 3=text paused,
 * 4=action icon running, 5=action icon stopped, 6=widget icon running, 7=widget icon stopped
 */
public final class WidgetTheme {

	/**
	 * Shared by all static methods and null until the first reload.
	 */
	private static ThemeRules rules;
	/** cached flags, set in {@link #reload} */
	private static boolean containerEnabled;
	private static boolean iconEnabled;
	private static boolean punchColorsEnabled;
	private static boolean textColorsEnabled;
	/** time of the last {@link #refreshWidgets} call */
	private static long lastRefreshMillis;
	
	public static void reload(boolean districtThemeRedraw) {
		if (rules == null || districtThemeRedraw) {
			rules = new ThemeRules();
			boolean ownEnabled = rules.isEnabled();

			// Each flag needs the rules to be enabled and a value at one of its indices listed in
			// the class comment.
			containerEnabled = ownEnabled && rules.hasAny(0);
			iconEnabled = ownEnabled && rules.hasAny(6, 7);
			punchColorsEnabled = ownEnabled && rules.hasAny(4, 5);
			textColorsEnabled = ownEnabled && rules.hasAny(1, 2, 3);
		}
	}

	public static void refreshWidgets(Context c) {
		reload(true);
		lastRefreshMillis = System.currentTimeMillis();
		WidgetUpdater.update(c);
	}

	/** true if the flag is set or the last refresh was less than a minute ago */
	private static boolean isRecent(boolean districtThemeDidUnthemableTa) {
		// lastRefreshMillis is 0 until the first refresh, so before any refresh the result rests
		// on the flag alone. Example: after a refresh at time t, a call at t plus 30 s gives true
		// and a call at t plus 61 s gives false.
		return districtThemeDidUnthemableTa || (lastRefreshMillis > 0 && lastRefreshMillis > System.currentTimeMillis() - 60000);
	}
	
	private static void applyTextColor(WidgetDataSnapshot data, RemoteViews v, int viewId) { 
		// paused, running or stopped text color
		int index = (data.paused) 
			? 3 
			: (data.running ? 1 : 2);
		int color = rules.get(index);
		// A color of 0 counts as unset and leaves the view's text color unchanged.
		if (color != 0) v.setTextColor(viewId, color);
	}

	public static void applyFourInfoColor(WidgetDataSnapshot data, RemoteViews v) {
		if (!textColorsEnabled) return;
		applyTextColor(data, v, R.id.wFourInfo);
	}

	public static void applyTextColors(WidgetDataSnapshot data, RemoteViews v, int... viewIds) {
		if (!textColorsEnabled) return;
		for (int viewId : viewIds) applyTextColor(data, v, viewId);
	}
	
	private static int containerBackground() {
		int i=0;
		// A theme value from 1 to 5 picks a container drawable. Any other value, including 0,
		// falls back to the default container.
		switch(rules.get(0)) {
		case 1: i = R.drawable.widget_container_70b ; break;
		case 2: i = R.drawable.widget_container_70w ; break;
		case 3: i = R.drawable.widget_container_85b ; break;
		case 4: i = R.drawable.widget_container_85w ; break;
		case 5: i = R.drawable.widget_container_100 ; break;
		default: i = R.drawable.widget_container; break;
		}
		return i;
	}
	
	/** sets color for foreground icon (setColorFilter) */
	private static void setColorFilter(RemoteViews v, int color, int widgetId) {
		// Calls the view's setColorFilter method with the color, by name, through RemoteViews.
		v.setInt(widgetId, "setColorFilter", color);
	}
	
	public static void applyPunchColors(RemoteViews v, WidgetDataSnapshot data) {
		if (isRecent(punchColorsEnabled)) {
			// Unlike text colors, a color of 0 is passed on as it is.
			int color = rules.get( data.running ? 4 : 5 );

			setColorFilter(v, color, R.id.wFourPunch);
			setColorFilter(v, color, R.id.wFourSwitch);
			setColorFilter(v, color, R.id.wFourAddBreak);
			setColorFilter(v, color, R.id.wFourNotes);
		}
		// The container background is checked separately from the punch colors, so either one can
		// apply without the other.
		if (isRecent(containerEnabled)) v.setInt(R.id.widgetContainer, "setBackgroundResource", containerBackground());
	}
	
	public static void applyTwoActionColors(RemoteViews v, WidgetDataSnapshot data) {
		if (isRecent(punchColorsEnabled)) {
			int color = rules.get( data.running ? 4 : 5 );
			setColorFilter(v, color, R.id.wFourTwoAction);
		}
		if (isRecent(containerEnabled)) v.setInt(R.id.widgetContainer, "setBackgroundResource", containerBackground());
	}
	
	public static void applyIconColors(RemoteViews v, WidgetDataSnapshot data) {
		if (isRecent(iconEnabled)) {
			int color = rules.get( data.running ? 6 : 7 );
			setColorFilter(v, color, R.id.widgetIcon);
		}
		if (isRecent(containerEnabled)) {
			int container = 0;
			// Uses the same value mapping as containerBackground, but picks the 1x1 selector
			// drawables.
			switch(rules.get(0)) {
			case 1: container = R.drawable.widget_1x1_transp_container_selector_70b ; break;
			case 2: container = R.drawable.widget_1x1_transp_container_selector_70w ; break;
			case 3: container = R.drawable.widget_1x1_transp_container_selector_85b ; break;
			case 4: container = R.drawable.widget_1x1_transp_container_selector_85w ; break;
			case 5: container = R.drawable.widget_1x1_transp_container_selector_100 ; break;
			default: container = R.drawable.widget_1x1_transp_container_selector; break;
			}
			v.setInt(R.id.widgetContainer, "setBackgroundResource", container);
		}
	}
}
