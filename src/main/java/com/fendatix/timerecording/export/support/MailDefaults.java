package com.fendatix.timerecording.export.support;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.ExportTitles;
import com.fendatix.timerecording.export.Exporter;
import com.fendatix.timerecording.pro.R;

/**
 * Subject (values[0]) and text (values[1]) of the mail that carries an exported report: the app
 * and report name with the date range, then the export time and the filter.
 */
public final class MailDefaults {

	public final String[] values = new String[2];
	private final Context context;
	private String range = "";
	private String timestamp = "";

	public MailDefaults(Context context) {
		this.context = context;
	}

	/**
	 * range is the report's date range as text, timestamp the time of the export.
	 */
	public void setTitle(String range, String timestamp) {
		this.range = range != null ? range : "";
		this.timestamp = timestamp != null ? timestamp : "";
	}

	public void applyExporter(Exporter exporter) {
		String report = ExportTitles.getDisplayName(context, exporter.settings);
		values[0] = context.getString(R.string.app_name) + ": " + report + " " + range;
		StringBuilder text = new StringBuilder();
		text.append(report).append('\n').append(range).append('\n');
		String filter = exporter.getFilterText(false);
		if (StringUtils.hasText(filter)) {
			text.append(filter).append('\n');
		}
		text.append('\n').append(timestamp);
		values[1] = text.toString();
	}

}
