/*
 * Maps two-character alarm codes to their implementation classes and hands out one lazily created
 * instance per code. fromCode and getAllInstances search only the non-fallback codes, so a stored
 * ZZ or any unknown code yields a new FallbackAlarm carrying a message. forPunchState picks which
 * codes apply to a given punch state, and getTargetTypes lists the two target codes.
 */
package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.timerecording.alarmsettings.types.BreakTooLongAlarm;
import com.fendatix.timerecording.alarmsettings.types.CheckinAfterBreakAlarm;
import com.fendatix.timerecording.alarmsettings.types.DailyTargetAlarm;
import com.fendatix.timerecording.alarmsettings.types.DailyWorktimeTotalAlarm;
import com.fendatix.timerecording.alarmsettings.types.FallbackAlarm;
import com.fendatix.timerecording.alarmsettings.types.InitialCheckinAlarm;
import com.fendatix.timerecording.alarmsettings.types.MissingCheckoutAlarm;
import com.fendatix.timerecording.alarmsettings.types.RepeatingAlarm;
import com.fendatix.timerecording.alarmsettings.types.WeeklyTargetAlarm;
import com.fendatix.timerecording.alarmsettings.types.WeeklyWorktimeTotalAlarm;
import com.fendatix.timerecording.alarmsettings.types.WorkUnitTooLongAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum AlarmTypeCode {
    A1_INITIAL_CHECKIN("A1", InitialCheckinAlarm.class)
	,A2_CHECKIN_AFTER_BREAK("A2", CheckinAfterBreakAlarm.class)
	,A3_BREAK_TOO_LONG("A3", BreakTooLongAlarm.class)
    ,B1_DAILY_WORKTIME_TOTAL("B1", DailyWorktimeTotalAlarm.class)
    ,B2_DAILY_TARGET("B2", DailyTargetAlarm.class)
    ,B3_WEEKLY_WORKTIME_TOTAL("B3", WeeklyWorktimeTotalAlarm.class)
    ,B4_WEEKLY_TARGET("B4", WeeklyTargetAlarm.class)
    ,C1_MISSING_CHECKOUT("C1", MissingCheckoutAlarm.class)
	,C2_WORK_UNIT_TOO_LONG("C2", WorkUnitTooLongAlarm.class)
	,C3_REPEATING_ALARM("C3", RepeatingAlarm.class)
	// fallback for unmapped codes
	,ZZ_FALLBACK("ZZ", FallbackAlarm.class)
	;

    /**
     * Built on first use from values() minus ZZ_FALLBACK, keeping declaration order, and reused
     * afterwards.
     */
    private static ArrayList nonFallbackTypes;

	private final String code;
    private final Class implClass;
    /**
     * Per-constant cache, so all callers share one AlarmType per code.
     */
    private AlarmType instance;

	private AlarmTypeCode(String code, Class implClass) {
		this.code = code;
		this.implClass = implClass;
	}

    private static ArrayList getNonFallbackTypes() {
        if (nonFallbackTypes == null) {
            ArrayList list = new ArrayList();
            list.addAll(Arrays.asList(values()));
            list.remove(ZZ_FALLBACK);
            nonFallbackTypes = list;
        }
        return nonFallbackTypes;
    }

    private AlarmType getInstance(Context context) {
        if (this.instance == null) {
            try {
                // Reflection needs an accessible no-argument constructor in the implementation
                // class; the type link is set right after creation.
                instance = (AlarmType) this.implClass.newInstance();
                instance.type = this;
            } catch (Exception e) {
                instance = new FallbackAlarm(
                        context,
                        ZZ_FALLBACK,
                        code + ": " + e.toString());
            }
        }
        return instance;
    }

    public static AlarmType fromCode(Context context, String code) {
        for (AlarmTypeCode t : (ArrayList<AlarmTypeCode>) getNonFallbackTypes()) {
            // A null code matches nothing and falls through to the fallback.
            if (t.code.equals(code)) {
                return t.getInstance(context);
            }
        }
        // Each unknown code gets a new, uncached FallbackAlarm on every call; for example, "X9"
        // gives the message "Unmapped alarm type [X9]".
        return new FallbackAlarm(context, ZZ_FALLBACK, "Unmapped alarm type [" + code + "]");
    }

    public static ArrayList getAllInstances(Context context) {
        ArrayList list = new ArrayList();
        for (AlarmTypeCode t : (ArrayList<AlarmTypeCode>) getNonFallbackTypes()) {
            list.add(t.getInstance(context));
        }
        return list;
    }

	public static List forPunchState(int punchState) {

		boolean imIn = punchState == 10;
		boolean imOut = punchState == 20;
		boolean toDo = punchState == 0;
		boolean onBreak = punchState == 52;
		boolean pauseTooLong = punchState == 53;
		boolean pauseDetected = punchState == 51;

		ArrayList list;
		// States 51 and 53 get no alarm types.
		if (pauseTooLong || pauseDetected) {
			list = new ArrayList();
		} else {
			list = new ArrayList();
			// State 10 yields the A codes, 20 the B and C codes, 0 all ten non-fallback codes in
			// declaration order, and 52 only A1; any other state gives an empty list.
			if (imIn || toDo) {
				list.add(A1_INITIAL_CHECKIN);
				list.add(A2_CHECKIN_AFTER_BREAK);
				list.add(A3_BREAK_TOO_LONG);
			}
			if (imOut || toDo) {
				list.add(B1_DAILY_WORKTIME_TOTAL);
				list.add(B2_DAILY_TARGET);
				list.add(B3_WEEKLY_WORKTIME_TOTAL);
				list.add(B4_WEEKLY_TARGET);
				list.add(C1_MISSING_CHECKOUT);
				list.add(C2_WORK_UNIT_TOO_LONG);
				list.add(C3_REPEATING_ALARM);
			}
			if (onBreak) {
				list.add(A1_INITIAL_CHECKIN);
			}
		}
		return list;
	}

	public final String getCode() {
		return code;
	}

    public final boolean isNotInitialCheckin() {
        // True for every code except A1, including ZZ_FALLBACK.
        return this != A1_INITIAL_CHECKIN;
    }

    public static List getTargetTypes() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(new AlarmTypeCode[]{B2_DAILY_TARGET, B4_WEEKLY_TARGET});
    }

}
