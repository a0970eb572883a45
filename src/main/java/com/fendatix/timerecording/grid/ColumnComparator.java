/*
 * Orders matrix column labels. A label with code -1, the total column, sorts after every other.
 * Mode 2 sorts the rest by descending total amount and mode 1 by descending total milliseconds,
 * both read from the builder's totalsByType map. Any other mode leaves the rest equal.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.filter.FilterLabel;

import java.util.Comparator;

final class ColumnComparator implements Comparator {
	final MatrixBuilder matrix;
	final int sortMode;

	ColumnComparator(MatrixBuilder matrix, int sortMode) {
		this.matrix = matrix;
		this.sortMode = sortMode;
	}
	
	
	@Override
	public final int compare(Object a, Object b) {
		FilterLabel l1 = (FilterLabel)a;
		FilterLabel l2 = (FilterLabel)b;
		
		int result;
		// the total column (-1) always goes last
		if (l1.getCode()==-1) {
			result=2;
		}
		else if (l2.getCode()==-1) {
			result=-2;
		}
		else if (sortMode==2) {
			double diffAbs = ((MatrixTotals)matrix.totalsByType.get(l1.getCode())).amount
				- ((MatrixTotals)matrix.totalsByType.get(l2.getCode())).amount;
			// Example: amounts 12.5 and 30.0 give a difference of -17.5, so the result is 1 and
			// the label with the larger amount comes first.
			result = diffAbs>0 ? -1 : diffAbs<0 ? 1 : 0;
		}
		else if (sortMode==1) {
			long diffMillis = ((MatrixTotals)matrix.totalsByType.get(l1.getCode())).millis
				- ((MatrixTotals)matrix.totalsByType.get(l2.getCode())).millis;
			result = diffMillis>0 ? -1 : diffMillis<0 ? 1 : 0;
		}
		else {
			result=0;
		}
		return result;
	}
}
