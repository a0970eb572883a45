package com.fendatix.timerecording.filter.attribute;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.CategoryFilterDialog;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;

/**
 * Reads a stored report filter, one condition a line ("t:" task id, "m:" task filter mode, "e:"
 * extra days, then field conditions such as "n:meeting"), and names it for a list.
 */
public final class AttributeFilter {

	/**
	 * The conditions, each a String[] of code and value.
	 */
	public Object parse(String filterString) {
		ArrayList<String[]> conditions = new ArrayList<String[]>();
		for (String line : StringUtils.split(filterString, "\n")) {
			if (line.length() >= 2 && line.charAt(1) == ':') {
				conditions.add(new String[] { line.substring(0, 1), line.substring(2) });
			}
		}
		return conditions;
	}

	/**
	 * The task (with its filter mode) and the field conditions, e.g. "Design, n:meeting"; the extra
	 * days are left out.
	 */
	public String getLabel(Context context, Object parsed) {
		ArrayList<String> parts = new ArrayList<String>();
		for (String[] condition : (ArrayList<String[]>) parsed) {
			String code = condition[0];
			String value = condition[1];
			if (code.equals("t")) {
				parts.add(TaskHelper.getDisplayName(StringUtils.toInt(value), true));
			} else if (code.equals("m")) {
				parts.add(CategoryFilterDialog.labelFor(context, StringUtils.toInt(value)));
			} else if (!code.equals("e")) {
				parts.add(code + ":" + value);
			}
		}
		return StringUtils.join(parts, ", ", true);
	}

}
