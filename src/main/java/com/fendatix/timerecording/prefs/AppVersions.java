/*
 * Holds the version code the app was first installed with, set by AppSettings.upgradeSettings.
 */
package com.fendatix.timerecording.prefs;

public final class AppVersions {

	public static int initialVersion;

}
