/*
 * Reports punch shortcuts as enabled only when slot 0 of the PunchShortcutConfig.Pref store holds
 * exactly 1; any other value counts as disabled.
 */
package com.fendatix.timerecording.punchshortcuts;

import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;

public final class PunchShortcutPrefs {

	public static boolean isEnabled() {
		boolean yes = false;
		ColorCorrectionPrefs p = ColorCorrectionPrefs.open("PunchShortcutConfig.Pref");
		if (p.getInt(0)==1) {
			yes = true;
		}
		return yes;
	}

}
