/*
 * Accumulates one matrix total, whether a cell, column, day or the grand total. It holds time in
 * milliseconds, amount, segment count, six field sums, the contributing segments and optional note
 * names, and MatrixBuilder adds into these public fields directly.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

import java.util.ArrayList;

public final class MatrixTotals {
	private static final String[] EMPTY_NAMES = new String[]{};
	
	public long millis = 0;	
	public double amount=0;
	public int count;
	
	public String label;
	
	public FieldValues sum1 = new FieldValues(FieldType.VALUE_1);
	public FieldValues sum2 = new FieldValues(FieldType.VALUE_2);
	public FieldValues sum3 = new FieldValues(FieldType.VALUE_A);
	public FieldValues sum4 = new FieldValues(FieldType.VALUE_B);
	public FieldValues sum5 = new FieldValues(FieldType.VALUE_C);
	public FieldValues sum6 = new FieldValues(FieldType.VALUE_D);	
	
	public final ArrayList rows;
	public MatrixTotals() {
		this.rows = new ArrayList();
	}

	private ArrayList names;
	/**
	 * The list is created on the first addName; until then getNames returns the shared empty
	 * array.
	 */
	public final void addName(String s) {
		if (names==null) {
			names = new ArrayList();
		}
		names.add(s);
	}
	public final String[] getNames() {
		return names!=null ? (String[])names.toArray(new String[0]) : EMPTY_NAMES;
	}
}
