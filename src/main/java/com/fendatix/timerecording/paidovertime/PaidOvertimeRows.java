/*
 * Persists the rule rows in SharedPreferences under a count key and indexed keys from ListKeys.
 * Each row is a "time|rate|category" string. StoredRule reads single entries through the shared
 * prefs and rowKeys, and saveRules writes the sorted editor rows.
 */
package com.fendatix.timerecording.paidovertime;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;

import com.fendatix.timerecording.editdialog.ListKeys;
import com.fendatix.timerecording.editdialog.StringListPrefs;
import com.fendatix.timerecording.prefs.store.PrefReader;

public final class PaidOvertimeRows {

	static final ListKeys rowKeys = new ListKeys("PaidOt2D");
	static final SharedPreferences prefs = PrefReader.getPreferences();

	private static int getRowCount() {
		// Returns -1 when the count key is absent, that is, before anything was saved.
		return prefs.getInt(rowKeys.countKey, -1);
	}

	public static ArrayList loadRules() {
		ArrayList arr = new ArrayList();
		int rows = getRowCount();
		// On first use this seeds two rules for all categories, 10:00 at 2.00 and 08:00 at 1.50,
		// latest first. Because apply updates the in-memory preferences at once, the re-read count
		// is 2.
		if (rows==-1) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(rowKeys.keyAt(0), StringListPrefs.join("|", "10:00", "2.00", "-1"));
			edit.putString(rowKeys.keyAt(1), StringListPrefs.join("|", "08:00", "1.50", "-1"));
			edit.putInt(rowKeys.countKey, 2);
			edit.apply();
			rows=getRowCount();
		}
		for (int i=0; i<rows; i++) {
			arr.add(new StoredRule(i));
		}
		return arr;
	}

	/**
	 * Sorts the caller's list in place with RowComparator before writing it.
	 */
	public static void saveRules(ArrayList arr, int basis) {
		Collections.sort(arr, new RowComparator(basis));
		StringListPrefs.saveStringList(rowKeys, arr, false);
	}

}
