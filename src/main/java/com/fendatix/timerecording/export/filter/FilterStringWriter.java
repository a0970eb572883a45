package com.fendatix.timerecording.export.filter;

import com.fendatix.timerecording.export.options.ExportFilter;

/**
 * The filter as one text, one condition per line: "t:" task id, "m:" task filter mode, "e:" extra
 * days, then the conditions as "n:text", "d:text", "h:" and so on. FilterController reads it back.
 */
public final class FilterStringWriter {

	public String write(FilterController controller) {
		StringBuilder sb = new StringBuilder();
		FilterFields fields = controller.fields;
		if (fields.primarySelection.getIntValue() != 0) {
			line(sb, "t:" + fields.primarySelection.getIntValue());
		}
		if (fields.secondarySelection.getIntValue() != 0) {
			line(sb, "m:" + fields.secondarySelection.getIntValue());
		}
		if (controller.getExtraValue() != 0) {
			line(sb, "e:" + controller.getExtraValue());
		}
		ExportFilter day = controller.getFilter();
		if (day != null) {
			line(sb, day.toString());
		}
		for (ExportFilter f : controller.getFilters()) {
			line(sb, f.toString());
		}
		return sb.toString();
	}

	private static void line(StringBuilder sb, String text) {
		if (sb.length() > 0) {
			sb.append('\n');
		}
		sb.append(text);
	}

}
