/*
 * Groups booking segments under key prefix U by the description looked up for each segment's
 * refId, which serves as the customer. The constructor collects the distinct names, sorts them,
 * and appends sentinel entries for segments without a task and for segments without a description.
 * It then registers each of these as a group entry. matches decides which entry a segment's
 * duration counts toward.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * reference: customer name
 * value: plain display text
 */
public final class CustomerGroup extends ExportGroup {

	/**
	 * Identity sentinels: plain Objects compared with != so that no customer name string can ever
	 * match them.
	 */
	private final Object categoryNoneKey = new Object();
	private final Object customerNoneKey = new Object();

	public CustomerGroup(Context ctx, List<BookingSegment> records) {
		super("U");
		for (KeyLabel item:buildEntries(ctx,records)) {
			addEntry(item.value, item.label);
		}
	}
	
	@Override
	public final boolean matches(BookingSegment it, Object value) {
    	boolean matched = true;
    	// Task id 0 takes precedence: such a segment matches only the no-category sentinel, even
    	// if a description exists.
    	if (it.getTaskId()==0) {
    		if (value!=this.categoryNoneKey) {
    			matched = false;
    		}
    	} else {
    		String customerName = TaskHelper.getDescription(it.refId);
    		if (StringUtils.isEmpty(customerName)) {
    			if (value!=this.customerNoneKey) {
    				matched = false;
    			}
    		} else {
    			// When value is a sentinel, Object.equals compares by identity and is false, so
    			// named customers never match the sentinel entries.
    			matched = value.equals(customerName);
    		}
    	}
    	return matched;
    }	
	
	/* ------------------------------------------------------------------------------------ */

	private ArrayList<KeyLabel> buildEntries(Context ctx, List<BookingSegment> records) {
		// build distinct list of Customers
		HashSet<String> customers = new HashSet<String>();
		boolean categoryNone = false;
		boolean customerNone = false;

		for (BookingSegment e:records) {
			if (e.getTaskId()==0) { categoryNone=true; continue; }
			if (StringUtils.isEmpty(TaskHelper.getDescription(e.refId))) { customerNone=true; continue; } 
			customers.add(TaskHelper.getDescription(e.refId));
		}

		// distinct list sorted
		ArrayList<String> sortedCustomers = new ArrayList<String>(customers);
		// Natural String order, which is case-sensitive; the two sentinel entries go after all
		// names, category-none before customer-none.
		Collections.sort(sortedCustomers);
        
		// build export items
     	ArrayList<KeyLabel> entries = new ArrayList<KeyLabel>();

     	for (String name:sortedCustomers) {
     		entries.add(new KeyLabel(name,name));
		}

		if (categoryNone) {
			entries.add(new KeyLabel(categoryNoneKey,ctx.getString(R.string.categoryNone)));
		}
		if (customerNone) {
			entries.add(new KeyLabel(customerNoneKey,ctx.getString(R.string.customerNone)));
		}

		return entries;
	}

}
