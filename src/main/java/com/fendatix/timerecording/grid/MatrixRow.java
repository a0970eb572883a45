/*
 * Holds one matrix row's values (key category, column label, time, amount, rates, tags and
 * entries) with helpers that read the label's code.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.filter.SummaryValue;

import java.util.ArrayList;

public final class MatrixRow {
	
	public Category key;	
	public FilterLabel item;
	public long millis;
	
	public double amount;
	
	public boolean unassigned = false;
	
	public String note;
	public SummaryValue rate1,rate2,rate3,rate4,rate5,rate6;
	
	public String[] tags;
	
	public ArrayList entries;
	public int type;
	public long duration;
	
	public final String getName() {
		// A label with code 0 yields an empty name instead of its description.
		return item.getCode()==0?"":item.getDescription();
	}

	public final int getItemId() {
		return item.getCode();
	}

	public final boolean isUnassigned() {
		// True only when the flag is set and the label's code is -1; either condition alone gives
		// false.
		return unassigned && getItemId()==-1; 
	}
	
	public final Integer getCustomerId() {
		// Returns null when no key is set, otherwise the key's id boxed.
		return key!=null?key.getId():null;
	}
}
