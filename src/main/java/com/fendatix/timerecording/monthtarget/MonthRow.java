/*
 * Ties one month's table row to the target and delta values it was loaded with, so edited cells
 * can be read back and compared with those values to detect unsaved changes.
 */
package com.fendatix.timerecording.monthtarget;

import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.util.NumberParser;

import java.util.ArrayList;

public final class MonthRow {
	int month;
	TextView monthLabel;
	PrefValue targetCell;
	PrefValue deltaCell;
	TextView advancedTargetCell, advancedDeltaCell, advancedDeltaEditCell;
	final TableRow row;
	final float target;
	final float delta;
	public MonthRow(MonthTargetData td, TableRow row) {
		this.row = row;
		this.target = td.target;
		this.delta = td.delta;
	}
	final void commit() {
		targetCell.readEditText();
		// The delta cell has no edit text when the running-delta column is hidden, so it is only
		// read when one exists.
		if(deltaCell.hasEditText()) {
			deltaCell.readEditText();
		}
	}
	/**
	 * Each row is committed just before its check, and the loop returns at the first row whose
	 * parsed target or delta differs from its loaded value; an empty list returns false.
	 */
	public static boolean hasChanges(ArrayList rows) {
		for (Object o : rows) {
			MonthRow r = (MonthRow)o;
			r.commit();
			if(
				(r.target!=NumberParser.parseFloat(r.targetCell.getValue()))
				|| (r.delta!=NumberParser.parseFloat(r.deltaCell.getValue()))
				) {
				return true;
			}
		}
		return false;
	}
}
