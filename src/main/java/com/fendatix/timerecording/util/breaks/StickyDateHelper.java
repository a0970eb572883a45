package com.fendatix.timerecording.util.breaks;

import android.content.Context;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.DateRangeTile;

/**
 * Keeps the date range of a dialog for the rest of the day: save stores the range of the attached
 * tile under the key, and resolve returns it on the same day instead of the default range. Built
 * without a key it keeps nothing and resolve returns the range it is given.
 */
public final class StickyDateHelper {

	private final String key;
	private DateRangeTile tile;

	public StickyDateHelper(Context context, String key) {
		this.key = key;
	}

	public StickyDateHelper() {
		this.key = null;
	}

	/**
	 * The range saved today, or the given one.
	 */
	public Filter resolve(Filter defaultFilter) {
		if (key == null) {
			return defaultFilter;
		}
		String stored = PrefReader.getString(key, "");
		String[] parts = stored.split(",");
		if (parts.length != 3 || !parts[0].equals(TimeZoneProvider.today().toKey())) {
			return defaultFilter;
		}
		Category from = Category.fromKey(parts[1]);
		Category to = Category.fromKey(parts[2]);
		return new Filter(3, from, DateUtil.addDays(to, 1));
	}

	public void attach(DateRangeTile tile) {
		this.tile = tile;
	}

	public void save() {
		if (key == null || tile == null) {
			return;
		}
		PrefsWriter.putString(key, TimeZoneProvider.today().toKey() + "," + tile.getFrom().toKey() + "," + tile.getTo().toKey());
	}

}
