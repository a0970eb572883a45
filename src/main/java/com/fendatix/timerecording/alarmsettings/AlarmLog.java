package com.fendatix.timerecording.alarmsettings;

import android.content.Context;

import com.fendatix.timerecording.util.DebugLog;

/**
 * Diagnostic log lines of the custom alarms (debug log level ALARM_INFO).
 */
final class AlarmLog {

	static void log(AlarmEvaluation eval, Object... values) {
		if (DebugLog.isEnabled(eval.context)) {
			DebugLog.log(eval.context, "customAlarm " + eval.config, values);
		}
	}

	static void log(Context context, String msg, Object... values) {
		if (DebugLog.isEnabled(context)) {
			DebugLog.log(context, msg, values);
		}
	}

}
