package com.fendatix.timerecording.export.config;

import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;

/**
 * Behaviour of the report dialog itself.
 */
public final class ExportFlags {

	public static final PrefRegistry registry = new PrefRegistry(ExportFlags.class);

	/** 1 = the filter fields keep their values from one opening of the dialog to the next */
	public static final AlarmType persistState = registry.addInt("Exp.PersistFilter", 0);
	/** 1 = a long press exports at once in the direct export format */
	public static final AlarmType directExport = registry.addInt("Exp.DirectExport", 0);
	/** format of the direct export plus 1, 0 = none chosen */
	public static final AlarmType directExportTarget = registry.addInt("Exp.DirectExportFormat", 0);
	/** format used when a report title is tapped: 0 CSV, 1 XML, 2 HTML, 3 XLS, 4 PDF, 5 on screen */
	public static final AlarmType defaultSettings = registry.addInt("Exp.DefaultFormat", 5);

	static {
		ReloadablePrefsRegistry.register(registry);
	}

}
