package com.fendatix.timerecording.format.settings;

import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;

/**
 * Number and file formats that the first-run setup takes from the device's language.
 */
public final class FormatSettings {

	public static final PrefRegistry registry = new PrefRegistry(FormatSettings.class);

	/** 1 = amounts are written with a decimal comma, e.g. 7,80 */
	public static final AlarmType amountDecimalComma = registry.addInt("AmountDecimalComma", 0);

	/** character set of the exported files */
	public static final AlarmType fileEncoding = ExportPrefs.charset;

	static {
		ReloadablePrefsRegistry.register(registry);
	}

}
