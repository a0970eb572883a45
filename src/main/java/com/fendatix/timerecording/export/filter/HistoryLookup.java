package com.fendatix.timerecording.export.filter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.export.CategoryFilterDialog;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskFilter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The "previously used" lookups of a dialog: the link look of the lookup views, and the list of
 * the last ten filters to pick from.
 */
public final class HistoryLookup {

	private static final String KEY = "Exp.FilterHistory";
	private static final String SEPARATOR = "\u001e";
	private static final int MAX_ENTRIES = 10;

	/**
	 * Shows the lookup view of the dialog as a link; a view without text gets "Previously used".
	 */
	public static void install(Dialog dialog, int viewId) {
		TextView view = (TextView) dialog.findViewById(viewId);
		if (view == null) {
			return;
		}
		if (view.getText().length() == 0) {
			view.setText(R.string.commonPreviouslyUsed);
		}
		TextViewFactory.applyLinkStyle(view, true);
	}

	static ArrayList<String> load() {
		String stored = PrefReader.getString(KEY, "");
		ArrayList<String> list = new ArrayList<String>();
		if (stored.length() > 0) {
			list.addAll(Arrays.asList(stored.split(SEPARATOR)));
		}
		return list;
	}

	/**
	 * Puts the filter first in the list; an empty filter is not kept.
	 */
	static void remember(Context context, String filterString) {
		if (filterString == null || filterString.length() == 0) {
			return;
		}
		ArrayList<String> list = load();
		list.remove(filterString);
		list.add(0, filterString);
		while (list.size() > MAX_ENTRIES) {
			list.remove(list.size() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(s);
		}
		PrefsWriter.putString(KEY, sb.toString());
	}

	/**
	 * The filter as the user entered it: the task filter as the panel shows it, the texts of the
	 * conditions, the option for days without work units, and "field: -" for a field that must be
	 * empty.
	 */
	private static String labelOf(Context context, FilterController controller, String filterString) {
		String task = "0";
		String mode = "0";
		ArrayList<String> parts = new ArrayList<String>();
		for (String line : filterString.split("\n")) {
			if (line.length() < 2 || line.charAt(1) != ':') {
				continue;
			}
			char code = line.charAt(0);
			String value = line.substring(2);
			if (code == 't') {
				task = value;
			} else if (code == 'm') {
				mode = value;
			} else if (code == 'e') {
				parts.add(context.getString(R.string.expFilterEmptyDays));
			} else if (value.length() == 0) {
				parts.add(controller.labelOf(code) + ": -");
			} else {
				parts.add(value);
			}
		}
		String taskText = CategoryFilterDialog.describeTask(context, new TaskFilter(new PrefValue(task), new PrefValue(mode)), false);
		if (taskText != null) {
			parts.add(0, taskText);
		}
		return StringUtils.join(parts, ", ");
	}

	static void pick(Context context, final FilterController controller) {
		final ArrayList<String> list = load();
		if (list.isEmpty()) {
			return;
		}
		String[] labels = new String[list.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = labelOf(context, controller, list.get(i));
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.commonPreviouslyUsed)
				.setItems(labels, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						controller.applyFilterString(list.get(which));
						controller.fields.setExpanded(true);
					}
				})
				.show();
	}

}
