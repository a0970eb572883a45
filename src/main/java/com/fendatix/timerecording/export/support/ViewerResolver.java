package com.fendatix.timerecording.export.support;

import com.fendatix.timerecording.export.ExportOptions;
import com.fendatix.timerecording.prefs.store.PrefReader;

/**
 * The viewer app chosen for a format, as a flattened component name, or "" to ask the system.
 */
public final class ViewerResolver {

	public static String getViewerComponent(ExportOptions options) {
		return PrefReader.getString("Exp.Viewer." + options.format, "");
	}

}
