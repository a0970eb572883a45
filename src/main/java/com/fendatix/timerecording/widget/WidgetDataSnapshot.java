/*
 * Builds one view of the current booking state when constructed and derives the display strings
 * the widgets show from it. The constructor loads a PunchRecord, groups its units into a
 * BookingGroup, finds the matching segment, and fixes the empty, inside and paused flags. Each
 * getter computes its text on first use and keeps non-null results in a field, so repeated calls
 * on one snapshot reuse them. The static helpers work without an instance and locate the segment
 * that started most recently.
 */
package com.fendatix.timerecording.widget;

import android.content.Context;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.stats.sums.CounterSum;
import com.fendatix.timerecording.changelog.stats.sums.PeriodSum;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.MatchResult;
import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.category.CategoryUtil;
import com.fendatix.timerecording.util.WorkTimeCalculators;

import java.util.List;

/**
 * a snapshot of the current status, caching various details lazily on-demand
 */
public final class WidgetDataSnapshot {

	// raw data
	private final Category category;
	private final BookingGroup group;
	private final MatchResult match;
	public final boolean notEmpty;
	public final boolean empty;
	private final BookingSegment segment;
	public final boolean inside;
	/** checked in now */
	public final boolean running;
	/** checked in on a break (an unpaid task) */
	public final boolean paused;

	// derived values, lazily filled on demand
	private String statusText;
	private String workDuration;
	private String timeText;
	private String timeStamp;
	private String breakText;
	private String overtimeText;
	private String dayText;
	private String weekText;
	private String monthText;
	private String appIconText;
	private String projectText;

	/**
	 * Creating a snapshot constructs a new PunchRecord, and every getter below works only from the
	 * fields captured here.
	 */
	public WidgetDataSnapshot() {
		PunchRecord record = new PunchRecord();
		this.category = record.filter.start;
		this.group = BookingGroup.fromEntries(record.units);
		this.match = MatchResult.find(group, true);
		this.notEmpty = !match.empty;
		this.empty = match.empty;
		this.segment = match.entry;
		this.inside = match.inside;
		// running simply mirrors inside, so the field and isRunning always agree.
		this.running = inside;
		// Paused needs a current segment whose refId is a break category; being checked in on
		// ordinary work leaves it false.
		this.paused = inside && segment != null && CategoryUtil.isBreakCategory(segment.refId);
	}

	public final String getStatusText() {
		// Only non-null results are cached, so when the snapshot is not inside, this check repeats
		// on each call.
		if (statusText != null) return statusText;

		if (segment!=null && inside) {
			 statusText = segment.getTimeText();
			 return statusText;
		}
		return null;
	}

	public final String getFormattedTime() {
		// Not cached, so the description is looked up again on every call.
		return (segment != null && inside) ? TaskHelper.getDescription(segment.refId) : null;
	}

	public final String getWorkDuration() {
		if(workDuration!=null) return workDuration;
		if(empty) return null;
		// Inside or outside formats the segment's start key; any other non-empty match formats its
		// end key instead.
		DateTimeFormatter dt = (inside || match.outside) ? segment.getStartKey() : segment.getEndKey();
		workDuration = PunchTimeFormatter.format(dt);
		return workDuration;
	}


	public final String getTimeText() {
		if(timeText!=null) return timeText;
		timeText = notEmpty ? StampFormatter.formatGroup(group) : null;
		return timeText;
	}

	public final String getTimeStamp() {
		if(timeStamp!=null) return timeStamp;

		// When the flag is off, null is stored, so the flag is checked again on the next call
		// instead of being remembered.
		if(!RepPeriodValues.active) {
			timeStamp = null;
			return timeStamp;
		}

		PeriodSum agg = new PeriodSum(category);
		timeStamp = DurationFormatter.format(agg.total);
		return timeStamp;
	}

	public final boolean isRunning() {
		return running;
	}

	public final String getBreakText() {
		if(breakText!=null) return breakText;
		// Empty snapshots and inactive features return before anything is cached.
		if (empty ||!FeatureFlags.isActive()) {
			return null;
		}
		DateTimeFormatter dt = WorkTimeCalculators.calcForEntry(group);
		// A null result from the calculator is not cached, so the calculation is repeated next
		// time.
		if(dt==null) return null;
		breakText = PunchTimeFormatter.format(dt);
		return breakText;
	}

	public final String getPausedText() {
		// Uncached and independent of inside, so a segment that has already finished still yields
		// its duration.
		return segment != null ? StampFormatter.formatMillis(segment.getDuration()) : null;
	}

	public final String getOvertimeText() {
		if(overtimeText!=null) return overtimeText;

		String s = null;
		if (notEmpty && group!=null && segment!=null) {
			long millis = SummaryCalculator.overtime(group, segment);
			s = StampFormatter.formatMillis(millis);
		}
		overtimeText = s;
		return overtimeText;
	}

	public final String getDayText() {
		// The emptiness and feature checks run before the cache check, so switching FeatureFlags
		// off hides a value already computed.
		if(empty || !FeatureFlags.isActive()) return null;
		if(dayText==null) {
			long millis = FeatureFlags.dayTotal(group);
			dayText = DurationFormatter.format(millis);
		}
		return dayText;
	}

	public final String getWeekText() {
		if(empty || !FeatureFlags.isActive()) return null;
		if(weekText==null) {
			Category cat = category;
			// Sums the durations over the range that SummaryCalculator derives from the snapshot's
			// category.
			long sum = SummaryCalculator.sumDurations(SummaryCalculator.calculateRange(cat));
			weekText = DurationFormatter.format(sum);
		}
		return weekText;
	}

	public final String getMonthText() {
		if(empty || !FeatureFlags.isActive()) return null;
		if(monthText==null) {
			Category cat = category;
			monthText = DurationFormatter.format(SummaryCalculator.totalDuration(cat));
		}
		return monthText;
	}

	public final String getAppIconText(Context context) {
		if(appIconText!=null) return appIconText;

		// A disabled counter returns null without caching, and the Context is needed only by
		// CounterSum.
		if (!PreferenceFlags.counterEnabled) {
			return null;
		}

		long sum = CounterSum.compute(context, category);
		appIconText = DurationFormatter.format(sum);
		return appIconText;
	}


	public final String getProjectText() {
		// As with the day text, the checks come first, so a disabled balance hides an already
		// cached value.
		if(empty || !FlextimeBalance.isEnabled()) return null;
		if(projectText==null) {
			projectText = DurationFormatter.format(FlextimeBalance.getBalance(category));
		}
		return projectText;
	}

	public static BookingSegment getLatestSnapshot() {
		// Uses a fresh PunchRecord rather than any snapshot, so the result reflects the data at
		// call time.
		PunchRecord record = new PunchRecord();
		WorkUnit[] entries = record.getEntries();
		return findRunningEntry(entries);
	}

	// searches backwards; if no segment matches, the first one examined last is returned
	public static BookingSegment findRunningEntry(WorkUnit[] entries) {
		// Null or empty input returns null without reading the clock.
		if (ArrayUtils.isEmpty(entries)) {
			return null;
		}
		else {
			DateTimeFormatter now = TimeZoneProvider.now();
			BookingGroup bookingGroup = BookingGroup.fromEntries(entries);
			List array = bookingGroup.getSegments();
			final int n = bookingGroup.getSegmentCount();
			BookingSegment last = null;
			if (n>0) {
				// With segments starting at 08:00, 13:00 and 18:00 and the time now 14:00, the
				// loop skips 18:00 and returns the 13:00 segment.
				for(int i=n-1;i>=0;i--) {
					last = (BookingSegment) array.get(i);
					if (last.getStartKey().isBefore(now)) {
						return last;
					}
				}
			}
			// Reached when no start is before now; last is then the segment at index 0, or null
			// when the group has no segments.
			return last;
		}
	}

}
