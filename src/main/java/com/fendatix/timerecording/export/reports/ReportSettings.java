package com.fendatix.timerecording.export.reports;

import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;

/**
 * Settings of the matrix reports E5 (type 4) and E7 (type 8), which have fixed columns: column
 * order, summary rows first, as-of dates on screen; per type the flipped layout and the group
 * headers.
 */
public class ReportSettings extends ReportBase {

	/** option indexes */
	static final int AS_OF_DATES = 0;
	static final int SUMMARY_FIRST = 1;

	public final int type;

	public ReportSettings(ReportItem item) {
		super(item);
		this.type = item.type;
	}

	public static ReportSettings forItem(ReportItem item) {
		ReportBase report = ReportBase.of(item);
		return report instanceof ReportSettings ? (ReportSettings) report : new ReportSettings(item);
	}

	/**
	 * Rows of the on-screen report open the days they stand for.
	 */
	public boolean showAsOfDates() {
		return option(AS_OF_DATES).isChecked();
	}

	public ToggleOption summaryFirstOption() {
		return option(SUMMARY_FIRST);
	}

	@Override
	public int[] getOptionLabels() {
		return new int[] { R.string.expOptionAsOfDates, R.string.expOptionSummaryFirst };
	}

	/**
	 * Rows and columns swapped: one row per task or client.
	 */
	public static ToggleOption expandedOption(int type) {
		return new ToggleOption("Exp.R" + type + ".Flags", 0);
	}

	/**
	 * Group headers above the rows of a flipped report in PDF and on screen.
	 */
	public static PrefKey resolveKind(int type) {
		return new PrefKey("Exp.R" + type + ".GroupHeaders", 1);
	}

	public Sort getSort() {
		return new Sort(item.key("Sort"));
	}

	/**
	 * Column order: 0 as listed, 1 by time, 2 by amount.
	 */
	public static final class Sort {

		private final String key;

		Sort(String key) {
			this.key = key;
		}

		public int getSortKey() {
			return PrefReader.getInt(key, 0);
		}

		public void setSortKey(int sortKey) {
			PrefsWriter.write(key, sortKey, sortKey == 0);
		}

	}

}
