package com.fendatix.timerecording.period;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.export.columns.ReportEntry;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * Base of the reporting-period calculators: collects the worked seconds of the entries per day
 * and per period, and compares each period with the target the subclass gives for it. Periods are
 * weeks unless a subclass keys them otherwise.
 */
public abstract class RepPeriodBase {

	protected final Filter filter;

	/**
	 * First and last period key, both inclusive, that isDayEnabled accepts. setRange sets them.
	 */
	protected int rangeStart;
	protected int rangeEnd;

	/**
	 * Keys of the periods that hold entries: the day index of each period's first day, ascending.
	 */
	protected final TreeSet days = new TreeSet();

	/** worked seconds and entry count per day index, as getDayIndex gives it */
	private final HashMap<Integer, Long> secondsByDay = new HashMap<Integer, Long>();
	private final HashMap<Integer, Long> countByDay = new HashMap<Integer, Long>();
	/** worked seconds per period key */
	private final HashMap<Integer, Long> secondsByPeriod = new HashMap<Integer, Long>();
	/** target index (getValueAt) per period key */
	private final HashMap<Integer, Integer> indexByPeriod = new HashMap<Integer, Integer>();

	/**
	 * buffer holds the days of the report, entries the days collected, which may reach into the
	 * neighbouring periods. With active false nothing is collected, so every period is empty. With
	 * refreshAll the stored targets are read again before use.
	 */
	protected RepPeriodBase(Filter filter, ArrayList buffer, ArrayList entries, boolean refreshAll, boolean active) {
		this.filter = filter;
		if (refreshAll) {
			reloadTargets();
		}
		// The range handed on is one week wider at each end than the filter's last full days; the
		// subclasses narrow it back by a week.
		setRange(DateUtil.addDays(filter.start, -7), DateUtil.addDays(filter.end, 6));
		if (active) {
			for (BookingGroup g : (ArrayList<BookingGroup>) entries) {
				Category day = g.getKey();
				if (day == null) {
					continue;
				}
				int dayIndex = getDayIndex(g);
				long seconds = g.getDuration();
				add(secondsByDay, dayIndex, seconds);
				add(countByDay, dayIndex, 1L);
				int period = periodKeyOf(day);
				days.add(period);
				add(secondsByPeriod, period, seconds);
				indexByPeriod.put(period, periodIndexOf(day));
			}
		}
	}

	private static void add(HashMap<Integer, Long> map, int key, long value) {
		Long old = map.get(key);
		map.put(key, old != null ? old + value : value);
	}

	/**
	 * The target of the period with the given index, in seconds.
	 */
	public abstract long getValueAt(int index);

	/**
	 * The day index a group is collected under.
	 */
	public abstract int getDayIndex(BookingGroup g);

	/**
	 * Sets rangeStart and rangeEnd. start lies a week before the first day of the filter, end six
	 * days after its (exclusive) end.
	 */
	public abstract void setRange(Category start, Category end);

	public abstract String getLabel(ReportEntry entry);

	/**
	 * The delta of the period with the given key, in seconds.
	 */
	public abstract long getDuration(int key);

	/**
	 * Reads the stored targets again; nothing to do unless a subclass caches them.
	 */
	protected void reloadTargets() {
	}

	/**
	 * The key of the period holding the day: the day index of the period's first day.
	 */
	protected int periodKeyOf(Category day) {
		return DateUtil.dayIndex(DateUtil.startOfWeek(day));
	}

	/**
	 * The index getValueAt takes for the period holding the day.
	 */
	protected int periodIndexOf(Category day) {
		return DateUtil.periodIndex(day);
	}

	/**
	 * The target of the period holding the day, in seconds.
	 */
	public final long getTarget(Category day) {
		return getValueAt(periodIndexOf(day));
	}

	public final boolean isDayEnabled(int key) {
		return key >= rangeStart && key <= rangeEnd;
	}

	/**
	 * Worked seconds of the period minus its target; 0 for a period without entries.
	 */
	protected final long getBaseDuration(int key) {
		Long worked = secondsByPeriod.get(key);
		if (worked == null) {
			return 0L;
		}
		return worked - getValueAt(indexByPeriod.get(key));
	}

	public final boolean contains(int dayIndex) {
		return secondsByDay.containsKey(dayIndex);
	}

	public final long getMillis(int dayIndex) {
		Long v = secondsByDay.get(dayIndex);
		return v != null ? v : 0L;
	}

	public final long getCount(int dayIndex) {
		Long v = countByDay.get(dayIndex);
		return v != null ? v : 0L;
	}

}
