package com.fendatix.timerecording.period;

import android.content.Context;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.monthtarget.TargetDataStore;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.target.DateIds;

import java.util.ArrayList;

/**
 * Monthly target values: the periods are the months of DateIds, their targets the stored monthly
 * targets. The static flags tell whether the monthly target is switched on.
 */
public final class PreferenceFlags extends RepPeriodBase {

	/**
	 * All set together from the MonthlyTargetActive setting by reload.
	 */
	public static boolean enabled;
	public static boolean active;
	public static boolean monthlyTargetEnabled;
	public static boolean monthlyTargetActive;
	public static boolean counterEnabled;

	static {
		reload();
	}

	public PreferenceFlags(Context context, Filter filter, ArrayList entries, boolean refreshAll) {
		super(filter, entries, entries, refreshAll, enabled);
	}

	@Override
	public final long getValueAt(int monthId) {
		return getValues().getMinutes(monthId);
	}

	@Override
	public final int getDayIndex(BookingGroup g) {
		return DateUtil.dayIndex(g.getKey());
	}

	@Override
	public final void setRange(Category start, Category end) {
		rangeStart = DateUtil.dayIndex(DateUtil.addDays(start, 7));
		rangeEnd = DateUtil.dayIndex(DateUtil.addDays(end, -7));
	}

	@Override
	public final String getLabel(ReportEntry entry) {
		return entry.getText();
	}

	@Override
	public final long getDuration(int key) {
		return getBaseDuration(key);
	}

	@Override
	protected final void reloadTargets() {
		markUninitialized();
	}

	@Override
	protected final int periodKeyOf(Category day) {
		return DateUtil.dayIndex(DateIds.startOf(DateIds.getDateId(day)));
	}

	@Override
	protected final int periodIndexOf(Category day) {
		return DateIds.getDateId(day);
	}

	/**
	 * Reads the MonthlyTargetActive setting again and drops the cached targets.
	 */
	public static void reload() {
		enabled = AppSettings.monthlyTargetActive.isEnabled();
		active = enabled;
		monthlyTargetEnabled = enabled;
		monthlyTargetActive = enabled;
		counterEnabled = enabled;
		markUninitialized();
	}

	/**
	 * Drops the cached targets, so the next read loads them again.
	 */
	public static void markUninitialized() {
		getValues().invalidate();
	}

	public static void reset() {
		markUninitialized();
	}

	/**
	 * Called after the months in rows were saved.
	 */
	public static void markChanged(ArrayList rows) {
		markUninitialized();
	}

	/**
	 * The stored monthly targets.
	 */
	public static TargetDataStore getValues() {
		return TargetDataStore.INSTANCE;
	}

	/**
	 * The month id of the day.
	 */
	public static int keyOf(Category day) {
		return DateIds.getDateId(day);
	}

	/**
	 * True when the monthly target is on and the day falls in the month the host shows.
	 */
	public static boolean isActive(TimeEditHost host, Category day) {
		return enabled && keyOf(day) == keyOf(host.getFilter().start);
	}

}
