package com.fendatix.timerecording.export.columns;

import android.content.Context;

import com.fendatix.timerecording.export.ReportColumnLabels;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The columns of a report, in output order.
 */
public final class ReportEntryList {

	/** codes of columns that hold durations */
	private static final String DURATION_CODES = "fgoyIOJKhstPQBDF";
	/** codes of columns that hold other numbers */
	private static final String NUMBER_CODES = "Lpixuc";

	private static HashMap<String, String> titles;

	private List<ReportEntry> entries;

	public ReportEntryList(List<ReportEntry> entries) {
		this.entries = entries;
	}

	/**
	 * Columns from comma-separated column codes, e.g. "a,b,o".
	 */
	public static ReportEntryList fromCodes(Context context, String codes) {
		ArrayList<ReportEntry> list = new ArrayList<ReportEntry>();
		for (String code : codes.split(",")) {
			code = code.trim();
			if (code.length() > 0) {
				list.add(new ReportEntry(code, titleOf(context, code), flagsOf(code)));
			}
		}
		return new ReportEntryList(list);
	}

	public static byte flagsOf(String code) {
		if (code.length() == 1 && DURATION_CODES.contains(code)) {
			return (byte) (ColumnFlags.DURATION | ColumnFlags.NUMERIC);
		}
		if (code.length() == 1 && NUMBER_CODES.contains(code)) {
			return (byte) ColumnFlags.NUMERIC;
		}
		return 0;
	}

	/**
	 * The visible title of a column code; a code without a title shows its label name.
	 */
	public static synchronized String titleOf(Context context, String code) {
		if (titles == null) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (String item : context.getResources().getStringArray(R.array.expColumnTitles)) {
				int sep = item.indexOf('|');
				map.put(item.substring(0, sep), item.substring(sep + 1));
			}
			titles = map;
		}
		String name = ReportColumnLabels.getLabel(code, 0);
		String title = titles.get(name);
		return title != null ? title : name;
	}

	public boolean containsKey(String key) {
		for (ReportEntry e : entries) {
			if (e.key.equals(key)) {
				return true;
			}
		}
		return false;
	}

	public List<ReportEntry> getEntries() {
		return entries;
	}

	public void setEntries(List<ReportEntry> entries) {
		this.entries = entries;
	}

	public int size() {
		return entries.size();
	}

}
