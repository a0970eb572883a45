/*
 * Subclasses declare their required field numbers, punch state, trigger test and time computation,
 * and the final methods here combine these with shared checks. checkConditions tests the weekday,
 * punch state and field validity before the subclass trigger, and logs the first check that fails.
 * getNextAlarm validates the config, computes a time, checks that time against the booking segment
 * it falls in, and may persist the evaluation's custom base time.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.util.WorkTimeCalculators;
import com.fendatix.timerecording.util.WorkTimeCalculator;
import com.fendatix.timerecording.widgets.weekday.WeekdayMask;

/*
 * alarm types differ in:
 * - punch state (checked in/out)
 * - configuration fields
 * - next alarm time
 */
public abstract class AlarmType {

    public static final WorkTimeCalculator DEFAULT_FORMAT = WorkTimeCalculators.calcDefault;

    /**
     * When created through AlarmTypeCode, this is set right after construction, so subclass
     * constructors cannot use it.
     */
    public AlarmTypeCode type;

	private final int labelResId;

	public AlarmType(int labelResId) {
		this.labelResId = labelResId;
	}

    @Override
	public String toString() {
		return "type[" + type.getCode() + "]";
	}

	public final String getLabel(Context context) {
		// A resource id of 0 means there is no dedicated label, so a generic label plus the code
		// is built.
		if (labelResId == 0) {
			return context.getString(R.string.customAlarmLabel) + " " + type.getCode();
		} else {
			String label = context.getString(labelResId);
			if (label.contains("{1}")) label = label.replace("{1}", "{t}");
			return label;
		}
	}

	public final String getFullLabel(Context context) {
		return type.getCode() + ": " + getLabel(context);
	}

    private boolean matchesWeekday(AlarmEvaluation eval) {
		if (hasCondition(3)) {
			// The initial check-in type uses today's date; every other type uses the filter start
			// of the punch record.
			Category d = eval.alarmType.isNotInitialCheckin() ? eval.firstStamp : eval.lastStamp;
			int mask = eval.config.getIntValue(3);
			// A mask of 0 or less places no weekday limit.
			if (mask > 0) {
				if (!WeekdayMask.matches(mask, d)) {
					return false;
				}
			}
		}
        return true;
    }

	private boolean isValidConfig(AlarmEvaluation eval) {

		// Field 4, when required, must be positive.
		if (hasCondition(4) && eval.config.getIntValue(4) <= 0) {
			return false; // value must be greater than 0
		}

		if (hasCondition(6) && hasCondition(7)) {
			// A from/to pair in fields 6 and 7 needs a check-in stamp to measure against.
			if (CheckinLookup.findCheckinStamp(eval) == null) {
				return false; // no check-in found
			}
		}

		if (hasCondition(5)) {
			if (StringUtils.isBlank(eval.config.getStringValue(5))) {
				return false; // value not set
			}
		}

		return true;
	}

	public final boolean checkConditions(AlarmEvaluation eval) {
		if (!matchesWeekday(eval)) {
			AlarmLog.log(eval, "condition_not_met | day of week");
			return false;
		}
		// clockState is only ever 10, 20 or 90, so a type whose punch state is any other value
		// never passes this check.
		boolean punchStateOK = eval.clockState == getPunchState();
		if (!punchStateOK) {
			AlarmLog.log(eval, "condition_not_met | punch state");
			return false;
		}
		if (!isValidConfig(eval)) {
			AlarmLog.log(eval, "condition_not_met | valid config");
			return false;
		}
		// Reached only when all shared checks pass; the subclass decides the rest.
		return isTriggered(eval);
	}

	public final DateTimeFormatter getNextAlarm(AlarmEvaluation eval) {

		if (!isValidConfig(eval)) return null;

		// The initial check-in type skips the stamp and weekday checks here.
		if (eval.alarmType.isNotInitialCheckin()) {
			if (!eval.hasStamps()) {
				AlarmLog.log(eval, "getNextAlarm / no stamps");
				return null;
			}
			if (!matchesWeekday(eval)) {
				AlarmLog.log(eval, "getNextAlarm / day does not match");
				return null;
			}
		}

		DateTimeFormatter nextTime = computeNextAlarmTime(eval);
		AlarmLog.log(eval, "getNextAlarmMS.time", nextTime);
		if (nextTime == null) return null;

		boolean mayUse;
		AlarmTypeCode t = eval.alarmType;
		// A1 and C3 times are used without checking the booking segment they fall in.
		boolean mustFit = t != AlarmTypeCode.A1_INITIAL_CHECKIN && t != AlarmTypeCode.C3_REPEATING_ALARM;
		if (mustFit) {
			// Finds the booking segment for the proposed time; if there is none, the time cannot
			// be used.
			BookingSegment masterEntry = PunchRecord.findUnitFor(eval.records, nextTime);
			if (masterEntry == null) {
				AlarmLog.log(eval, "projection/no matching pair");
				mayUse = false;
			} else {
				boolean reqToClock = eval.type.getPunchState() == 10;
				AlarmLog.log(eval, "projection/best matching pair"
						, reqToClock ? "req ON clock" : "req OFF clock"
						, masterEntry.getStartKey()
						, masterEntry.getEndKey()
						, masterEntry.isIntermediate()
				);
				if (reqToClock) {
					// Types that need the clock on accept an intermediate segment, or one ending
					// at or before the proposed time.
					mayUse = masterEntry.isIntermediate() || masterEntry.getEndKey().isNotAfter(nextTime);
					AlarmLog.log(eval, "projection/ON", mayUse);
				} else {
					// Types that need the clock off accept only a non-intermediate segment ending
					// strictly before the proposed time.
					mayUse = !masterEntry.isIntermediate() && masterEntry.getEndKey().isBefore(nextTime);
					AlarmLog.log(eval, "projection/OFF", mayUse);
				}
			}
		} else {
			mayUse = true;
		}
		if (!mayUse) {
			AlarmLog.log(eval, "getNextAlarmMS", "no candidate");
			return null;
		}

		// The base time is saved under the key that AlarmConfig.getBaseTime reads, but only when
		// the next alarm lies at least 15 seconds after the evaluation was created. It is then
		// cleared, so it is written at most once per evaluation.
		if (eval.customBaseTime != null && eval.isBeyondDeadline(nextTime)) {
			String key = "Temp..customAlarmBaseTime." + eval.config.index;
			DateTimeFormatter baseTime = eval.customBaseTime;
			if (baseTime == null) {
				PrefsWriter.remove(key);
			} else {
				PrefsWriter.putString(key, baseTime.toString());
			}
			eval.customBaseTime = null;
		}

		return nextTime;
	}

	public abstract DateTimeFormatter computeNextAlarmTime(AlarmEvaluation eval);

	public abstract int getPunchState();

	public abstract boolean isTriggered(AlarmEvaluation eval);

	/* define required configuration fields */
	public abstract int[] getRequiredFlags();
	public final boolean hasCondition(int fieldFlag) {
		// Searches the required field numbers linearly on each call.
		return ArrayUtils.contains(getRequiredFlags(), fieldFlag);
	}

}
