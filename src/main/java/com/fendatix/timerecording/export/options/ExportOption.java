package com.fendatix.timerecording.export.options;

import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;

/**
 * What the send and preview icons of a report do: export at once in a format (0 CSV, 1 XML,
 * 2 HTML, 3 XLS, 4 PDF, 5 on screen), or 6 to choose the format from a menu.
 */
public final class ExportOption {

	public static final PrefRegistry registry = new PrefRegistry(ExportOption.class);

	public static final AlarmType SEND = registry.addInt("Exp.SendAction", 6);
	/** the preview icon */
	public static final AlarmType TAGGING = registry.addInt("Exp.PreviewAction", 6);

	static {
		ReloadablePrefsRegistry.register(registry);
	}

}
