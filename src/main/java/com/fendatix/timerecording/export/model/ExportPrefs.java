package com.fendatix.timerecording.export.model;

import com.fendatix.timerecording.prefs.ReloadablePrefsRegistry;
import com.fendatix.timerecording.prefs.core.AlarmType;
import com.fendatix.timerecording.prefs.core.PrefRegistry;

/**
 * Export settings: CSV separator, HTML style, header and footer lines per format, file names and
 * what happens with the file after the export.
 */
public final class ExportPrefs {

	public static final PrefRegistry registry = new PrefRegistry(ExportPrefs.class);

	/** CSV field separator; "TAB" stands for a tab */
	public static final AlarmType SEPARATOR = registry.addString("Exp.Separator", ";");
	/** 1 = CSV always uses "," as field separator */
	public static final AlarmType commaSeparator = registry.addInt("Exp.CommaSeparator", 0);
	/** decimal separator of numbers in CSV files, "." or "," */
	public static final AlarmType decimalSeparator = registry.addString("Exp.DecimalSeparator", ".");

	public static final AlarmType charset = registry.addString("Exp.Charset", "UTF-8");
	/** HTML font size in px, 0 = browser default */
	public static final AlarmType fontSize = registry.addInt("Exp.FontSize", 0);
	public static final AlarmType defaultTableStyle = registry.addInt("Exp.DefaultTableStyle", 0);
	/** 1 = the filter text is written below the header lines */
	public static final AlarmType includeSummary = registry.addInt("Exp.IncludeFilter", 1);

	/** HTML header lines and footer */
	public static final AlarmType headerItem1 = registry.addString("Exp.Html.Header1", "$app");
	public static final AlarmType headerItem2 = registry.addString("Exp.Html.Header2", "$date");
	public static final AlarmType footerItem = registry.addString("Exp.Html.Footer", "");

	/** XLS header lines, footer and filter line */
	public static final AlarmType groupItem1 = registry.addString("Exp.Xls.Header1", "$app");
	public static final AlarmType groupItem2 = registry.addString("Exp.Xls.Header2", "$date");
	public static final AlarmType groupItem5 = registry.addString("Exp.Xls.Footer", "");
	public static final AlarmType groupSummary = registry.addInt("Exp.Xls.Filter", 1);

	/** PDF header lines, footer and filter line */
	public static final AlarmType taskItem1 = registry.addString("Exp.Pdf.Header1", "$app");
	public static final AlarmType taskItem2 = registry.addString("Exp.Pdf.Header2", "$date");
	public static final AlarmType taskItem5 = registry.addString("Exp.Pdf.Footer", "");
	public static final AlarmType taskSummary = registry.addInt("Exp.Pdf.Filter", 1);

	/** 0 = generated file name, 1 = file name template */
	public static final AlarmType fileNameMode = registry.addInt("Exp.FileNameMode", 0);
	public static final AlarmType fileNameTemplate = registry.addString("Exp.FileNameTemplate", "{rep}_{d1}_{d2}");
	/** maximum length of the filter text in a file name */
	public static final AlarmType fileNameMaxLength = registry.addInt("Exp.FileNameMaxLength", 30);
	public static final AlarmType fileNamePrefix = registry.addString("Exp.FileNamePrefix", "timerec");
	/** 1 = the file name is asked for before each export */
	public static final AlarmType fileNamePrompt = registry.addInt("Exp.FileNamePrompt", 0);
	/** 1 = mail subjects are the file name without its extension */
	public static final AlarmType stripExtension = registry.addInt("Exp.StripExtension", 1);
	/** 1 = a custom header and footer are asked for before each document export */
	public static final AlarmType headerFooterPrompt = registry.addInt("Exp.HeaderFooterPrompt", 0);

	/** after the export: 0 mail, 1 Dropbox, 2 Google Drive, 4 ownCloud, 5 a folder */
	public static final AlarmType exportTarget = registry.addInt("Exp.Target", 0);
	/** flattened component name of a fixed mail app, empty = chooser */
	public static final AlarmType MAIL_APP = registry.addString("Exp.MailApp", "");
	/** 1 = exported work units can be tagged afterwards */
	public static final AlarmType dataTagging = registry.addInt("Exp.DataTagging", 0);

	static {
		ReloadablePrefsRegistry.register(registry);
	}

	/**
	 * The stored text of a text setting, with "TAB" turned into a tab character.
	 */
	public static String getValue(AlarmType type) {
		String value = type.getStringValue();
		return "TAB".equals(value) ? "\t" : value;
	}

	public static boolean isCommaSeparatorForced() {
		return commaSeparator.isEnabled();
	}

	/**
	 * Google Drive opens the file after the export.
	 */
	public static boolean isOpenAfterExport() {
		return exportTarget.getInt() == 2;
	}

}
