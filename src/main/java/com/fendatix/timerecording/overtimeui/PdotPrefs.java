/*
 * Declares the overtime preferences in one PrefRegistry, along with the choice lists that the
 * basis and interval preferences draw their values from, and registers that registry with
 * ReloadablePrefsRegistry when the class loads. initDefaults writes a starting state: it sets the
 * done flag and chooses the basis from whether RepPeriodValues.active is set.
 */
package com.fendatix.timerecording.overtimeui;

import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.period.RepPeriodValues;

/**
 * overtime settings
 */
public class PdotPrefs {

	public static final OptionList basedOnOptions = new PdotTargetOptions();
	public static final OptionList periodOptions = new PdotPeriodOptions();
	public static final OptionList calculateOptions = new PdotCalculateOptions();

	public static final PrefRegistry log = new PrefRegistry(PdotPrefs.class);
	public static final AlarmType prefInitDone = log.addInt("pdot.initDone", 0);
	public static final AlarmType prefEnabled = log.addInt("pdot.enabled", 0);
	public static final AlarmType prefShowDetails = log.addInt("pdot.showDetails",1);
	public static final AlarmType prefRate = log.addString("pdot.rate", "");
	/**
	 * The default 11 is the daily target entry of PdotTargetOptions.
	 */
	public static final AlarmType prefBasedOn = log.addChoiceWithDefault("pdot.basedOn", basedOnOptions, 11);
	/**
	 * The default 22 is the week entry of PdotCalculateOptions.
	 */
	public static final AlarmType prefCalculatePer = log.addChoiceWithDefault("pdot.calculatePer", calculateOptions, 22);

	static {
		// Static fields initialize in textual order before this block, so every entry above is
		// already in the registry when it is registered.
		ReloadablePrefsRegistry.register(log);
	}

	public static void initDefaults() {
		PrefsWriter editor = new PrefsWriter();
		editor.putInt(PdotPrefs.prefInitDone, 1);
		// 12 = weekly target, 11 = daily target
		int defaultTarget = RepPeriodValues.active
			? 12
			: 11;
		// Overwrites any basis already stored. For example, with RepPeriodValues.active set, the
		// basis becomes 12 even if 11 was chosen before.
		editor.putInt(PdotPrefs.prefBasedOn, defaultTarget);
		editor.save();
	}

}
