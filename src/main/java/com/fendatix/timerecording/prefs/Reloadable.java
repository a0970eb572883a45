/*
 * Callback that re-reads a group of settings. isRestore is passed through from
 * PrefsReloader.reloadPrefs.
 */
package com.fendatix.timerecording.prefs;

interface Reloadable {
	public void apply(boolean isRestore);
}
