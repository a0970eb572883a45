package com.fendatix.timerecording.reminder.config;

import com.fendatix.timerecording.export.config.ExportFlags;
import com.fendatix.timerecording.export.model.ExportPrefs;
import com.fendatix.timerecording.prefs.core.AlarmType;

/**
 * The report settings the "what's new" notes check: the report formats in use (0 CSV, 1 XML,
 * 2 HTML, 3 XLS, 4 PDF, 5 on screen) and the second heading line and footer of XLS and PDF
 * reports.
 */
public final class RepeatingEvents {

	/** the format of a tapped report title */
	public static final AlarmType firstMode = ExportFlags.defaultSettings;
	/** the format of the direct export, plus 1 */
	public static final AlarmType secondMode = ExportFlags.directExportTarget;

	public static final AlarmType firstAlarm = ExportPrefs.groupItem2;
	public static final AlarmType secondAlarm = ExportPrefs.groupItem5;
	public static final AlarmType thirdAlarm = ExportPrefs.taskItem2;
	public static final AlarmType fourthAlarm = ExportPrefs.taskItem5;

}
