/*
 * Loads and saves the list of weekly overtime rules in shared preferences under the PaidOtWeek
 * list keys. Loading seeds a single default rule when no count has been stored, and saving drops
 * duplicates and sorts before writing.
 */
package com.fendatix.timerecording.paidovertime2;

import android.content.SharedPreferences;

import com.fendatix.timerecording.editdialog.ListKeys;
import com.fendatix.timerecording.editdialog.StringListPrefs;
import com.fendatix.timerecording.prefs.store.PrefReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class OvertimeRules {
	
	static final ListKeys prefKeys= new ListKeys("PaidOtWeek") ;
	
	static final SharedPreferences prefs = PrefReader.getPreferences();
	
	private static int storedCount() {
		return prefs.getInt(prefKeys.countKey, -1);
	}

	public static ArrayList loadRules() {
		ArrayList result = new ArrayList();
		int _count = storedCount();
		// A count of -1 means the list was never stored, so one rule of 40.00 hours at 1.50 is
		// written. apply() updates the in-memory preferences at once, so the count read back is 1.
		if(_count==-1) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(prefKeys.keyAt(0),StringListPrefs.join("|","40.00","1.50"));
			editor.putInt(prefKeys.countKey, 1);
			editor.apply();
			_count = storedCount();
		}
		for (int i=0;i<_count;i++) {
			result.add(new OvertimeRule(i));
		}
		return result;
	}

	public static void saveRules(ArrayList prefEntries) {
        HashSet seen = new HashSet();
        ArrayList unique = new ArrayList();
        for (RateRow rule : (ArrayList<RateRow>) prefEntries) {
            // Duplicates are judged by the parsed first (hours) field only, and the first row with
            // a given value wins, e.g. 40|1.5 and 40.00|2 keep only 40|1.5.
            boolean added = seen.add(rule.getRate());
            // ignore duplicates
            if (added) {
                unique.add(rule);
            }
        }
        // The sort is by descending hours, the order applyRules needs for its tiers.
        Collections.sort(unique, new RuleComparator());
        StringListPrefs.saveStringList(prefKeys, unique, false);
    }
}
