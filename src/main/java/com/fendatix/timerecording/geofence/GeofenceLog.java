/*
 * Thin wrappers that write geofence messages to DebugLog: logInfo under LogFlag.GEO_INFO and
 * logDebug under LogFlag.GEO_DEBUG, keeping the two levels under separate flags.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;

import com.fendatix.timerecording.util.DebugLog;
import com.fendatix.timerecording.util.LogFlag;

public final class GeofenceLog {

	/**
	 * logs geofence events under {@link LogFlag#GEO_INFO}.
	 */
	public static void logInfo(Context context, String msg, Object ...args) {
		DebugLog.log(context, LogFlag.GEO_INFO, msg, args);
	}

	public static void logDebug(Context context, String msg, Object ...args) {
		DebugLog.log(context, LogFlag.GEO_DEBUG, msg, args);
	}

}
