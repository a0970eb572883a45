/*
 * Holds the weekly overtime switch and the parsed rule list as lazily filled static caches over
 * preferences. saveSettings writes both flags and refreshes both caches, while reset and
 * resetActive drop the rule cache so the next getRules reloads it.
 */
package com.fendatix.timerecording.paidovertime2;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;

public final class OvertimeSettings {

	// main switch
	private static Boolean activeCache = null;

	private static ArrayList rulesCache;

	private static void loadActive() {
		activeCache = PrefReader.getInt("PaidOtWeek.active")==1;	
	}

	public static boolean isActive() {
		// The switch is read from preferences only on first use, or after a save or reset reloads
		// it.
		if(activeCache==null) { 
			loadActive();
		}
		return activeCache.booleanValue();
	}

	public static boolean isReportsShown() {
		int pref = PrefReader.getInt("PaidOtWeek.reports", 1);
		return pref==1;
	}

	public static void saveSettings(boolean isActive, boolean isReportsShown) {
		PrefsWriter.write("PaidOtWeek.active", isActive?1:0, !isActive);
		PrefsWriter.write("PaidOtWeek.reports", isReportsShown?1:0, isReportsShown);
		loadActive();
		rebuildRules();
	}

	/**
	 * Converts each stored text rule into a ParsedRule with numeric hours, rate and seconds, kept
	 * in the order loadRules returns them.
	 */
	private static void rebuildRules() {
		ArrayList rulesLoaded = OvertimeRules.loadRules();
		ArrayList result = new ArrayList();
		for(OvertimeRule r:(ArrayList<OvertimeRule>)(rulesLoaded)) {
			result.add(new ParsedRule(r));
		}
		rulesCache = result;
	}

	public static ArrayList getRules() {
		if(rulesCache==null) {
			rebuildRules();
		}
		return rulesCache;
	}

	public static void reset() {
		loadActive();
		rulesCache = null;
	}

	public static void resetActive() {
		PrefsWriter.remove("PaidOtWeek.active");
		loadActive();
		rulesCache = null;
	}

}
