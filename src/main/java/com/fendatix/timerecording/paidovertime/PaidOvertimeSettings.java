/*
 * Caches paid overtime settings in static fields. The active flag and basis load lazily from
 * preferences. The rules are built lazily from the stored rows and grouped by category key.
 * saveSettings writes the settings and rebuilds everything. reset reloads the flags and drops the
 * rule and slot caches, so the next getRulesFor rebuilds them.
 */
package com.fendatix.timerecording.paidovertime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.timepicker.HourMinuteValue;

public final class PaidOvertimeSettings {

	/**
	 * Null means the settings are not loaded yet, which isActive checks.
	 */
	private static Boolean active;
	/**
	 * Loaded together with active and read by isBasis. getBasis instead reads preferences
	 * directly.
	 */
	private static int basis;
	private static HashMap rulesByBasis;
	private static boolean hasBasisRules;

	private static String basisKey = "PaidOt2D.RBase";

	/**
	 * These are the stored basis values and the keys of the editor's basis spinner items.
	 */
	public static int basisTotal = 0;
	public static int basisTime = 1;

	private static void loadSettings() {
		active = PrefReader.getInt("PaidOt2D.active")==1;
		basis = PrefReader.getInt(basisKey);
	}

	public static boolean isActive() {
		if (active==null) {
			loadSettings();
		}
		return active;
	}

	/**
	 * Returns false whenever overtime is inactive, whatever the basis.
	 */
	public static boolean isBasis(int _basis) {
		return isActive() && basis==_basis;
	}

	public static int getBasis() {
		return PrefReader.getInt(basisKey);
	}

	public static void saveSettings(boolean active, int basis) {
		PrefsWriter.putInt("PaidOt2D.active", active?1:0);
		PrefsWriter.putInt(basisKey, basis);
		loadSettings();
		rebuildRules();
	}

	/**
	 * Groups the rules by their category key in stored order. hasBasisRules becomes true when any
	 * rule has a key of 0 or above. The slot cache is cleared because its windows derive from
	 * these lists.
	 */
	private static void rebuildRules() {
		rulesByBasis = new HashMap();
		hasBasisRules = false;

		ArrayList arr = buildRules();
		for (OvertimeRule e: (ArrayList<OvertimeRule>)arr) {
			ArrayList ruleList = (ArrayList)rulesByBasis.get(e.basis);
			if (ruleList==null) {
				ruleList = new ArrayList();
				rulesByBasis.put(e.basis, ruleList);
			}
			if (e.basis>=0) {
				hasBasisRules=true;
			}
			ruleList.add(e);
		}

		OvertimeSlotCalculator.clearCache();
	}

	/**
	 * Example: with rules for category 2 and for -1, key 2 gets its own list and key 3 gets the -1
	 * list. Without any -1 rules it returns null, which both calculators treat as having no rules.
	 */
	public static ArrayList getRulesFor(int basis) {
		if (rulesByBasis==null) {
			rebuildRules();
		}
		if (hasBasisRules && rulesByBasis.containsKey(basis)) {
			// rules specific to particular filter/category
			return (ArrayList)rulesByBasis.get(basis);
		}
		// "any" rules
		return (ArrayList)rulesByBasis.get(-1);
	}

	/**
	 * Converts each stored row. Step 1 of the parsed time marks a next-day start, and the category
	 * text becomes the Integer key.
	 */
	private static ArrayList buildRules() {
		ArrayList list = PaidOvertimeRows.loadRules();
		ArrayList newList = new ArrayList();
		for(Iterator iter=list.iterator(); iter.hasNext();){
			StoredRule query = (StoredRule)iter.next();
			OvertimeRule n = new OvertimeRule();
			HourMinuteValue hmv = query.toTime();
			n.startMinutes = hmv.toMinutes();
			n.nextDay = hmv.step==1;
			n.rate = query.getRate();
			n.basis = StringUtils.toInteger(query.basisId);
			newList.add(n);
		}
		return newList;
	}

	public static void reset() {
		loadSettings();
		rulesByBasis=null;
		OvertimeSlotCalculator.clearCache();
	}

}
