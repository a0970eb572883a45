/*
 * Reads and writes reminder settings in two places. Per-entry key/value records live in a shared
 * store under the scope "ReportReminderEntry.<id>", and a global preference set named
 * "ReportReminderGlobal" holds the main active flag in slot 0, the persistent flag in slot 1 and
 * the count of enabled entries in slot 2. Entry ids are found by looking for each entry's
 * dateRange record. removeEntry and importSettings recount slot 2 themselves, and other changes to
 * entries need updateEnabledCount so that hasActiveReminders stays accurate.
 */
package com.fendatix.reportscheduler;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.prefs.store.PrefReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ReminderPreferences {

	/**
	 * scope is "ReportReminderEntry.<entryId>"
	 */
	final private RecordDao store;

    public ReminderPreferences() {
        this.store = NoteDefaults.store;
    }

	/**
	 * Returns one more than the largest stored id but never less than 101. With no entries it
	 * gives 101, and with ids 101 and 105 it gives 106.
	 */
	public final int nextFreeIndex() {
		int max = 100;
		ArrayList indexes = getEntryIds();
		for (Iterator iterator = indexes.iterator(); iterator.hasNext();) {
			Integer i = (Integer) iterator.next();
			max = i.intValue() > max ? i.intValue() : max;
		}
		return max + 1;
	}

    /**
     * Builds the id list from scopes such as "ReportReminderEntry.103": the text after the first
     * dot is parsed, and only values above 0 are kept.
     */
    public final ArrayList getEntryIds() {
        ArrayList ids = new ArrayList ();
        // Entries are found through their dateRange record, so an entry scope without one is not
        // returned.
        List entries = store.query( "ReportReminderEntry.%", "dateRange" );
        for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
            KeyValueRecord e = (KeyValueRecord) iterator.next();
            String scope = e.key;
            int n = 0;
            int p = scope.indexOf(".");
            if (p >=0) {
                n = StringUtils.parseIntSafe( scope.substring(p + 1) );
            }
            if (n>0) {
                ids.add( Integer.valueOf( n ) );
            }
        }
        return ids;
    }

    /**
     * Deletes every record in the entry's scope, then recounts enabled entries so that slot 2
     * stays current.
     */
    public final void removeEntry(int entryId) {
		store.deleteAll("ReportReminderEntry." + entryId);
		updateEnabledCount();
	}

	/**
	 * A missing or blank value reads as "0" and so parses to 0.
	 */
	public final int readEntryInt(String key, int entryId) {
		int days = StringUtils.parseIntSafe( readEntryValue(entryId, key, "0") );
		return days;
	}

	/**
	 * Days form a bitmask with bit n for day n, from 0 to 6. With days = 5 (binary 101), days 0
	 * and 2 are enabled and day 1 is not, and any index outside 0 to 6 throws.
	 */
	public final boolean isDayEnabled(int entryId, int day) {
		if (day>6 || day<0) {
			throw new IllegalArgumentException("invalid day nr "+day);
		}
		int bits = readEntryInt("days", entryId);
		int match = 1 << day;
		return (bits & match ) == match;
	}

	/**
	 * Loads the preferences for the given context first. Returns true only when slot 0 is 1 and
	 * the enabled count in slot 2 is above 0.
	 */
	public static boolean hasActiveReminders(Context context) {
		PrefReader.load(context);
		ColorCorrectionPrefs setting = ColorCorrectionPrefs.open("ReportReminderGlobal");
		return setting.getInt(0) == 1 && setting.getInt(2) > 0;
	}

	public static boolean isMainActive() {
		return ColorCorrectionPrefs.open("ReportReminderGlobal").getInt(0) == 1;
	}

    public static void setMainActive(boolean b) {
		ColorCorrectionPrefs.open("ReportReminderGlobal").putBoolean(0, b).save();
	}

	public static boolean isPersistent() {
		return ColorCorrectionPrefs.open("ReportReminderGlobal").getInt(1) == 1;
	}

	public static void setPersistent(boolean b) {
		ColorCorrectionPrefs.open("ReportReminderGlobal").putBoolean(1, b).save();
	}

	/**
	 * An entry with no entryEnabled value counts as enabled, because the default is "1".
	 */
	public final boolean isEntryEnabled(int entryId) {
		return "1".equals( readEntryValue(entryId, "entryEnabled", "1") );
	}

	public final void setEntryLabel(int entryId, String name) {
		// Surrounding whitespace is dropped before saving, and a null name throws here.
		name = name.trim();
		KeyValueRecord e = new KeyValueRecord("ReportReminderEntry." + entryId, "label", name);
		store.save(e);
	}

	public final String getEntryLabel(int entryId) {
		// Returns an empty string when no label is stored.
		String nameFromSettings = readEntryValue(entryId, "label", "");
		return nameFromSettings;
	}

	private String readEntryValue(int entryId, String key, String defaultValue) {
		KeyValueRecord e = store.load("ReportReminderEntry." + entryId, key);
		// Blank stored values are treated like missing ones and yield the default.
		if (e==null || !StringUtils.hasText( e.value1 )) {
			return defaultValue;
		}
		return e.value1;
	}

    /**
     * stores the number of enabled entries
     */
	public final void updateEnabledCount() {
		// Counts the ids from getEntryIds whose entryEnabled flag is "1" and writes the count to
		// slot 2, which hasActiveReminders reads.
		int enabledCount = 0;
        ArrayList ids = getEntryIds();
        for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
            Integer e = (Integer) iterator.next();
            if (isEntryEnabled( e.intValue() ) ) {
				enabledCount++;
			}
        }
		ColorCorrectionPrefs.open("ReportReminderGlobal").putInt(2, enabledCount).save();
	}

	final public void setEntryValue(int entryIndex, String key, int value) {
		// The int is stored as its decimal string within the entry's scope.
		KeyValueRecord e = new KeyValueRecord("ReportReminderEntry."+entryIndex, key, Integer.toString(value));
		store.save(e);
	}

	/**
	 * Replaces all entry records with the map's contents. Keys "enabled" and "persistent" set the
	 * global flags, and a key "name.index" with an index above 0 is stored as key name in scope
	 * "ReportReminderEntry.<index+100>", so "alarmHH.3" lands under entry 103. Other keys are
	 * skipped.
	 */
	public final void importSettings(Map settings) {
		
		String fixedPrefix = "ReportReminderEntry."+"%";
		// Every existing entry is deleted first, so imported entries never mix with old ones.
		store.deleteMatching(fixedPrefix);

		Iterator<String> iter = settings.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value;
			if (key==null) {
				continue;
			}
			value = (String) settings.get(key);
			if (key.equals("enabled")) {
				setMainActive("1".equals(value));
				continue;
			}
			if (key.equals("persistent")) {
				setPersistent("1".equals(value));
				continue;
			}

			if (key!=null) {
				int p = key.indexOf(".");
				// The check p > 0 requires a non-empty name before the dot, so a key like ".5" is
				// skipped.
				if (p>0) {
					String name = key.substring(0, p);
					if (name.equals("entryEnabled")) {
						// Imported flags of "true" or "false" become "1" or "0", the form
						// isEntryEnabled compares against.
						if ("true".equals(value)) value = "1";
						if ("false".equals(value)) value = "0";
					}
					int index = StringUtils.parseIntSafe( key.substring(p+1) ); 
					if (index>0) {
						// The offset of 100 puts imported ids at 101 and above, the same range
						// nextFreeIndex produces.
						index = index + 100;
						key = "ReportReminderEntry." + index;
						KeyValueRecord e = new KeyValueRecord(key, name, value);
						store.save(e);
					}
				}
			}
		}
		// The global count is recalculated once, after all records are written.
		updateEnabledCount();
	}

	/**
	 * Returns the entry's nine values in fixed key order joined by commas, with blanks for missing
	 * values. An entry holding only alarmHH 8 and alarmMM 30 gives ",,8,30,,,,,". Any exception
	 * returns the exception's text instead.
	 */
	public static String exportEntry(int entryIndex) {

		try {
			String[] keys = new String[] {
				"days",
				"dateRange",
				"alarmHH",
				"alarmMM",
				"interval",
				"monthDay",
				"weekDay",
				"weekInterval",
				"weekFirstRun"
			};

			StringBuilder buff = new StringBuilder();
			ReminderPreferences dataSource = new ReminderPreferences();
			for (String key : keys) {
				// Commas go only between values, so there is no leading comma.
				if (buff.length()>0) {
					buff.append(",");
				}
				String value = dataSource.readEntryValue(entryIndex, key, "");
				buff.append(value);
			}
			return buff.toString();

		} catch (Exception e) {
			return e.toString();
		}
	}


}
