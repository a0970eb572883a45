package com.fendatix.timerecording.changelog.report.grid;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import java.util.ArrayList;

/**
 * The order and visibility of a grid's columns, as the column order dialog stored them: the keys
 * in order under "Grid.<id>.order" and the hidden keys under "Grid.<id>.hidden". Columns the
 * stored order lacks keep their default place after the stored ones.
 */
public final class ColumnSetup {

	final int gridId;
	/** the columns in display order, the label column first */
	public final ArrayList<GridColumn> columns = new ArrayList<GridColumn>();

	public ColumnSetup(int gridId) {
		this.gridId = gridId;
		String order = PrefReader.getString(orderKey(gridId), "");
		String hidden = PrefReader.getString(hiddenKey(gridId), ColumnOrder.defaultHidden(gridId));
		ArrayList<String> keys = new ArrayList<String>();
		keys.add(DialogLine.LABEL_KEY);
		for (char c : order.toCharArray()) {
			addKey(keys, String.valueOf(c));
		}
		for (String key : ColumnOrder.defaultKeys(gridId)) {
			addKey(keys, key);
		}
		for (String key : keys) {
			boolean visible = key.equals(DialogLine.LABEL_KEY) || !hidden.contains(key);
			columns.add(new GridColumn(key, null, visible));
		}
	}

	private static void addKey(ArrayList<String> keys, String key) {
		if (!keys.contains(key) && ColumnOrder.isKnown(key)) {
			keys.add(key);
		}
	}

	static String orderKey(int gridId) {
		return "Grid." + gridId + ".order";
	}

	static String hiddenKey(int gridId) {
		return "Grid." + gridId + ".hidden";
	}

	/**
	 * The column with the key; an unknown key gives a hidden column.
	 */
	public final GridColumn getColumn(String key) {
		for (GridColumn column : columns) {
			if (column.key.equals(key)) {
				return column;
			}
		}
		return new GridColumn(key, null, false);
	}

	/** position of the key in display order, or a place after all columns for an unknown key */
	final int indexOf(String key) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).key.equals(key)) {
				return i;
			}
		}
		return columns.size();
	}

	/**
	 * Stores the columns' order and visibility, the label column left out.
	 */
	final void save() {
		StringBuilder order = new StringBuilder();
		StringBuilder hidden = new StringBuilder();
		for (GridColumn column : columns) {
			if (column.key.equals(DialogLine.LABEL_KEY)) {
				continue;
			}
			order.append(column.key);
			if (!column.visible) {
				hidden.append(column.key);
			}
		}
		PrefsWriter.putString(orderKey(gridId), order.toString());
		PrefsWriter.putString(hiddenKey(gridId), hidden.toString());
	}

}
