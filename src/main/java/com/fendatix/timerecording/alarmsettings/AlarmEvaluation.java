/*
 * Captures everything one alarm check needs: the configuration, its type, the punch record and
 * booking group, and a clock state derived from the matching booking pair.
 * AlarmType.checkConditions and getNextAlarm read this snapshot, and getNextAlarm also consumes
 * customBaseTime. isPunchedIn is computed once per evaluation and cached.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.MatchResult;
import com.fendatix.timerecording.db.NoteQueries;

import java.util.ArrayList;
import java.util.List;

public final class AlarmEvaluation {

    public AlarmEvaluation(
            Context context
            , AlarmConfig config
            , PunchRecord stamps
            , BookingGroup records) {
        this.context = context;
        this.config = config;
        this.type = config.alarmType;
        this.alarmType = config.alarmType.type;
        this.stamps = stamps;
        this.records = records;
        this.firstStamp = stamps.filter.start;
        // Today's date, used by the weekday check for the initial check-in type.
        this.lastStamp = TimeZoneProvider.today();
        // No records means no match; the matched segment decides the clock state.
        MatchResult match = records != null ? MatchResult.find(records, false) : null;
        this.matchingPair = match != null ? match.entry : null;
        if (this.matchingPair != null) {
            // 10 when the match is inside a pair, 20 when it is outside, and 90 when there is no
            // pair; AlarmType compares this value to getPunchState.
            clockState = match.inside ? 10 : 20;
        } else {
            clockState = 90;
        }
    }

    public final Context context;
    public final AlarmConfig config;
    public final AlarmType type;
    public final AlarmTypeCode alarmType;
    public final PunchRecord stamps;
    public final BookingGroup records;
    public final Category firstStamp;
    public final Category lastStamp;
    public final BookingSegment matchingPair;
    public final int clockState;

    public DateTimeFormatter customBaseTime;
    public DateTimeFormatter resultAlarm;
	public long evaluationTime;
    public int counter;
	public DateTimeFormatter previousAlarm;
	/**
	 * Fixed at construction, so the deadline is 15 seconds after this object was created, not
	 * after each call.
	 */
	private final long deadlineMs = System.currentTimeMillis() + 15000; // 15s from creation

    public final boolean hasStamps() {
        return records != null && records.getSegmentCount() > 0;
    }

    private Boolean cachedActive;

    /**
     * Looks up the note text for the first stamp only once; a non-blank note counts as punched in,
     * and the answer is cached for later calls.
     */
    public final boolean isPunchedIn() {
        if (cachedActive == null) {
            String firstCIN = NoteQueries.noteTextFor(firstStamp);
            cachedActive = StringUtils.isNotBlank(firstCIN);
        }
        return cachedActive;
    }

    public final List getStamps() {
        // Returns a new empty list when there are no segments, so callers never get null.
        return hasStamps() ? records.getSegments() : new ArrayList();
    }

    public final boolean isBeyondDeadline(DateTimeFormatter next) {
        // True only for a non-null time at or after the deadline; for example, if the object was
        // created at 1000 ms, 16000 ms qualifies and 15999 ms does not.
        return next != null && next.getTimeMillis() >= deadlineMs;
    }

    public final DateTimeFormatter computeNextAlarm() {
        return type.getNextAlarm(this);
    }

}
