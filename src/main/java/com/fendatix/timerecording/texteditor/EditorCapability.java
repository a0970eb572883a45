/*
 * Reads the editor's capitalization mode from a stored preference.
 */
package com.fendatix.timerecording.texteditor;

import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * Capitalization mode of the text editor: 0 none, 1 words, 2 sentences.
 */
public final class EditorCapability {

	static final int MAX_COMPATIBILITY = 0;
	private static final int MIN_COMPATIBILITY = 2;

	public static int getCapability() {
		// Installs whose initial version is at least 7110 default to 2 (sentences); older ones
		// default to 0.
		int defaultCap = (AppVersions.initialVersion >= 7110) ? MIN_COMPATIBILITY : MAX_COMPATIBILITY;
		return PrefReader.getInt("Editor.Cap", defaultCap);
	}

}
