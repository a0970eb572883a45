package com.fendatix.timerecording;

/**
 * Where a punch shortcut list or a day template dialog was opened from, and so what its title bar
 * offers: the tools icon that switches between templates and shortcuts, or the settings entry of
 * its menu.
 */
public final class LaunchMode {

	public static final int SHOW_TOOLS = 1;
	public static final int SHOW_SETTINGS = 2;

	/** opened from a home screen button */
	public static final int DEFAULT = SHOW_TOOLS;

	/** opened from the tools icon's choice of templates or shortcuts */
	public static final int PRIMARY = SHOW_SETTINGS;

	private LaunchMode() {
	}

}
