package com.fendatix.timerecording.export.model;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

/**
 * One entry of the report list: a report type and which of its instances (0 to 5) it is. Each
 * instance keeps its own settings under its own key prefix.
 */
public final class ReportItem {

	/** report type as registered in ReportIdRegistry */
	public final int type;
	/** the report type the dialogs look up (same as type) */
	public final int id;
	/** instance number, starting at 0 */
	public final int instance;
	/** true when the type is listed more than once */
	public final boolean multiInstance;

	public ReportItem(int type, int instance, boolean multiInstance) {
		this.type = type;
		this.id = type;
		this.instance = instance;
		this.multiInstance = multiInstance;
	}

	/**
	 * The first instance of a type, as listed in the report options.
	 */
	public static ReportItem forType(int type) {
		return new ReportItem(type, 0, false);
	}

	/**
	 * Settings key of this instance, e.g. "Exp.R5_1.Cols" for the second instance of type 5.
	 */
	public String key(String name) {
		return "Exp.R" + type + "_" + instance + "." + name;
	}

	public String getCustomTitle() {
		return PrefReader.getString(key("Title"), "");
	}

	public void setCustomTitle(String title) {
		PrefsWriter.write(key("Title"), title != null ? title.trim() : "", title == null || title.trim().length() == 0);
	}

}
