package com.fendatix.timerecording.export.filter;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.options.ExportFilter;
import com.fendatix.timerecording.export.options.ExportSettings;

import java.util.ArrayList;

/**
 * The report filter of a dialog: reads the task filter, the options and the text conditions from
 * the filter panel, writes them from a filter string (FilterStringWriter gives the reverse), and
 * keeps the conditions added by tagging ("h:", "i:": the value must still be empty).
 */
public final class FilterController implements ExportSettings, FilterInfoProvider {

	final FilterState state;
	final FilterFields fields;
	private final FilterField[] inputs;
	/** conditions added by tagging */
	private final ArrayList<ExportFilter> tags = new ArrayList<ExportFilter>();

	public FilterController(FilterState state, FilterFields fields, FilterField[] inputs) {
		this.state = state;
		this.fields = fields;
		this.inputs = inputs;
	}

	@Override
	public ExportFilter getFilter() {
		for (FilterField f : inputs) {
			if (f.code == ExportFilter.DAY_NOTE) {
				return f.toFilter();
			}
		}
		return null;
	}

	@Override
	public ArrayList<ExportFilter> getFilters() {
		ArrayList<ExportFilter> list = new ArrayList<ExportFilter>();
		for (FilterField f : inputs) {
			ExportFilter filter = f.toFilter();
			if (filter != null && f.code != ExportFilter.DAY_NOTE) {
				list.add(filter);
			}
		}
		list.addAll(tags);
		return list;
	}

	@Override
	public int getExtraValue() {
		return fields.emptyDays.isChecked() ? 1 : 0;
	}

	@Override
	public String getInfo(Context context, boolean abbreviated) {
		ArrayList<String> parts = new ArrayList<String>();
		for (FilterField f : inputs) {
			String text = f.getText();
			if (text.length() > 0) {
				parts.add(abbreviated ? text : f.label + ": " + text);
			}
		}
		for (ExportFilter tag : tags) {
			parts.add(labelOf(tag.field) + ": -");
		}
		return parts.isEmpty() ? null : StringUtils.join(parts, ", ");
	}

	String labelOf(char code) {
		for (FilterField f : inputs) {
			if (f.code == code) {
				return f.label;
			}
		}
		return Character.toString(code);
	}

	/**
	 * Adds a condition that the field is empty, e.g. "h:" for value 1.
	 */
	public void addTag(String prefix) {
		ExportFilter tag = new ExportFilter(prefix.charAt(0), "");
		for (ExportFilter t : tags) {
			if (t.field == tag.field) {
				return;
			}
		}
		tags.add(tag);
	}

	/**
	 * Sets the panel from a filter string; what the string does not name is cleared.
	 */
	public void applyFilterString(String filterString) {
		fields.primarySelection.setIntValue(0);
		fields.secondarySelection.setIntValue(0);
		fields.emptyDays.setChecked(false);
		for (FilterField f : inputs) {
			f.setText("");
		}
		tags.clear();
		if (filterString != null) {
			for (String line : filterString.split("\n")) {
				if (line.length() < 2 || line.charAt(1) != ':') {
					continue;
				}
				char code = line.charAt(0);
				String value = line.substring(2);
				if (code == 't') {
					fields.primarySelection.setIntValue(StringUtils.toInt(value));
				} else if (code == 'm') {
					fields.secondarySelection.setIntValue(StringUtils.toInt(value));
				} else if (code == 'e') {
					fields.emptyDays.setChecked(StringUtils.toInt(value) != 0);
				} else if (value.length() == 0) {
					addTag(line);
				} else {
					for (FilterField f : inputs) {
						if (f.code == code) {
							f.setText(value);
						}
					}
				}
			}
		}
		fields.refreshLabels();
	}

	/**
	 * Takes over the filter of another dialog, e.g. the search's filter into the reports.
	 */
	public void setFilter(FilterController other) {
		applyFilterString(new FilterStringWriter().write(other));
		fields.setExpanded(true);
	}

	/**
	 * Remembers the current filter among the previously used ones.
	 */
	public void save(Context context) {
		HistoryLookup.remember(context, new FilterStringWriter().write(this));
	}

	/**
	 * Sets the panel from the state restored last.
	 */
	public void restore(Context context) {
		state.applyPending(this);
	}

}
