/*
 * Supplies daily target durations for repeating weekly periods. Values come from the per-week
 * PeriodCache, or else from preferences: a single weekly target, or separate targets for
 * alternating weeks. initialize runs from the static block and sets the static flags and targets.
 * getCachedValue and hasValue reload PeriodCache whenever initialized is false. create widens a
 * filter to whole weeks when active and not refreshing. It loads extra entries before the start
 * and, if they hold no bookings, after the end.
 */
package com.fendatix.timerecording.period;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.RepPeriodWeek;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.temporalvalue.HoursCache;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * daily target values for repeating weekly periods, calculated over full weeks
 */
public final class RepPeriodValues extends RepPeriodBase {

	// activated if the user has set a weekly target time > 0
	public static boolean active;

	// two weeks settings - separate targets for even/odd weeks
	public static boolean useSplitTargets;

	/**
	 * This is the single weekly target, read from the AppSettings weekly target key.
	 */
	public static final HoursCache defaultTarget = new HoursCache(AppSettings.weeklyTargetTime);

	// preference for even weeks
	public static final HoursCache evenTarget = new HoursCache("RepPeriod.w2.target1");
	// preference for odd weeks
	public static final HoursCache oddTarget = new HoursCache("RepPeriod.w2.target2");

	/**
	 * Only PeriodCache.putAll sets this to true. initialize, clearInitialized and
	 * markUninitialized reset it, forcing a cache reload on the next lookup.
	 */
	static boolean initialized = false;

	static {
		initialize();
	}

	/**
	 * Public form where the buffer also serves as the entry list.
	 */
	public RepPeriodValues(Filter currFilter, ArrayList buffer, boolean refreshAll) {
		super(currFilter, buffer, buffer, refreshAll, active);
	}

	/**
	 * the entries may cover more days than the buffer (extended to full weeks)
	 */
	private RepPeriodValues(Filter currFilter, ArrayList buffer, ArrayList entries, boolean refreshAll) {
		super(currFilter, buffer, entries, refreshAll, active);
	}


	@Override
	public final long getValueAt(int dayIndex){
		return getCachedValue(dayIndex);
	}

	@Override
	public final int getDayIndex(BookingGroup g){
		return DateUtil.dayIndex(g.getKey());
	}

	@Override
	public final void setRange(Category start, Category end) {
		// The range shrinks by a week at each end. Example: for a range from S to S+28, rangeStart
		// is the index of S+7 and rangeEnd the index of S+21.
		rangeStart = DateUtil.dayIndex(DateUtil.addDays(start, 7));
		rangeEnd = DateUtil.dayIndex(DateUtil.addDays(end, -7));
	}

	@Override
	public final String getLabel(ReportEntry entry) {
		return entry.getText();
	}

	@Override
	public final long getDuration(int dayIndex) {
		return super.getBaseDuration(dayIndex);
	}

	/**
	 * active starts as defaultTarget > 0. Split targets need month view option 1, a week number,
	 * both preference keys stored and both values above 0. Split targets then force active to true
	 * even when the default is 0.
	 */
	public static void initialize(){
		defaultTarget.load();
		active = (defaultTarget.getValue()>0);

		useSplitTargets =  false;
		if (AppSettings.monthViewOption.getValue() == 1 && RepPeriodWeek.hasWeekNumber() ){
			if (PrefReader.contains("RepPeriod.w2.target1") && PrefReader.contains("RepPeriod.w2.target2") ){
				evenTarget.load();
				oddTarget.load();
				if (evenTarget.getValue() > 0 && oddTarget.getValue() > 0  ){
					useSplitTargets=true;
					active = true;
				}
			}
		}

		initialized = false;
	}

	public static void clearInitialized() {
		initialized = false;
	}

	/**
	 * forces a reload of the cached values
	 */
	public static void markUninitialized(){
		initialized = false;
	}

	/**
	 * days is a TreeSet, so the enabled days come out in ascending order.
	 */
	public final ArrayList getFilteredDays(){
		ArrayList out = new ArrayList();
		for(Integer day : (TreeSet<Integer>) days){
			int k = day;
			if (isDayEnabled(k)){
				out.add(Integer.valueOf(k));
			}
		}
		return out;
	}

	/**
	 * Example: a filter starting mid-week gets entries from the start of that week up to
	 * filter.start, placed before the given entries. The range then starts at the week start.
	 */
	public static RepPeriodValues create(Filter filter, ArrayList entries, boolean refresh) {
		if (active && !refresh) {
			Category start = DateUtil.startOfWeek(filter.start);
			Category end = DateUtil.addDays(DateUtil.startOfWeek(filter.end), 7);

			Filter range;
			ArrayList allEntries;
			boolean startFixed = start.equals(filter.start);
			// The list is copied, so the later addAll cannot change the caller's entries.
			if (startFixed) {
				allEntries = new ArrayList(entries);
				range = filter;
			} else {
				range = new Filter(3, start, filter.end);
				// prepend to filtered entries
				allEntries = SummaryCalculator.loadEntries(start, filter.start);
				allEntries.addAll(entries);
			}
			// A single trailing group with segments keeps the original end, and the trailing
			// entries are dropped.
			if (!end.equals(filter.end)) {
				// check for bookings in the appended days
				ArrayList trailing = SummaryCalculator.loadEntries(filter.end, end);
				boolean hasData = false;
				for (BookingGroup g : (ArrayList<BookingGroup>) trailing) {
					if (g.getSegmentCount() > 0) {
						hasData = true;
					}
				}
				if (!hasData) {
					// append to filtered entries
					range = new Filter(3, range.start, end);
					allEntries.addAll(trailing);
				}
			}
			// The original entries stay as the buffer, while allEntries covers the widened range.
			return new RepPeriodValues(range, entries, allEntries, refresh);
		} else {
			return new RepPeriodValues(filter, entries, refresh);
		}
	}

	public static boolean isRepeatEnabled(){
		return active && AppSettings.repeatPeriodEnabled.isEnabled();
	}

	public static boolean hasAsEntries(){
		return active && AppSettings.weeklyTargetReachedNotification.getValue()>0;
	}

	/**
	 * Returns false unless repeating or the target notification is on. A day-like filter matches
	 * only its start day; other filters include both ends.
	 */
	public static boolean isInRange(TimeEditHost dataSource, Category day ){
		boolean out=false;
		if (isRepeatEnabled() || hasAsEntries() ){
			int dayIndex = DateUtil.dayIndex(day);
			Filter filter = dataSource.getFilter();
			if (filter.isDayLike()){
				if (dayIndex==DateUtil.dayIndex(filter.start)) out = true;
			} else {
				if (dayIndex >= DateUtil.dayIndex(filter.start)
					 && dayIndex <= DateUtil.dayIndex(filter.end) ) out = true;
			}
		}
		return out;
	}

	public static void loadValues(ArrayList buffer ) {
		PeriodCache.putAll(buffer);
	}

	/**
	 * A cached entry wins; otherwise the target comes from the preferences through getValue.
	 */
	public static long getCachedValue(int dayIndex){
		if (!initialized){
			PeriodCache.load();
		}
		return PeriodCache.contains(dayIndex)
		 	? PeriodCache.getCachedDuration(dayIndex)
			: getValue(dayIndex);
	}

	public static boolean hasValue(int dayIndex) {
		if (!initialized){
			PeriodCache.load();
		}
		return PeriodCache.contains(dayIndex);
	}

	/**
	 * Without split targets, every day uses the single default target.
	 */
	public static long getValue(int dayIndex){
		if (useSplitTargets) {
			// The week marked as week 1 and every second week after it use evenTarget, the others
			// oddTarget.
			return ((RepPeriodWeek.weekIndex(DateUtil.weekStart(dayIndex), 2) == 0) ? evenTarget : oddTarget).valueForIndex(dayIndex);
		} else {
			return defaultTarget.valueForIndex(dayIndex);
		}
	}

}
