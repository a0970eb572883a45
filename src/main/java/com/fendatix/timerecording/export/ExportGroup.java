package com.fendatix.timerecording.export;

import com.fendatix.timerecording.changelog.format.ValueFormatter;
import com.fendatix.timerecording.export.writer.ExportWriter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.IntValue;
import com.fendatix.timerecording.filter.TaskRef;

import java.util.ArrayList;
import java.util.List;

// groups by task "T" / customer "U" and provides a unique key per entry
public abstract class ExportGroup {

	public final String name;  // "T" / "U"
	
	public final ArrayList entries = new ArrayList(); // the complete list of entries

	/**
	 * The counter belongs to the group, so keys are unique within one group only.
	 */
	private final IntValue counter = new IntValue();
	
	public ExportGroup(String name) {
		this.name = name;
	}
	
	public abstract boolean matches(BookingSegment it, Object value);

	
	/**
	 * Keys follow the call order, so the order of addEntry calls sets the column order.
	 */
	public final void addEntry(Object value, String label) {
		GroupEntry item = new GroupEntry(name, counter);
		item.value = value;
		item.label = label;
		entries.add(item);
	}
 
	/**
     * dump totals within a given time range, per tasks or customers
     */
	public final void writeTotals(ExportWriter writer, List<BookingSegment> records, ValueFormatter totalsFilter) {
    	// Each entry scans all records. A record that matches no entry is not counted anywhere.
    	for (GroupEntry grp:(ArrayList<GroupEntry>)entries) {
    		long total = 0;   // totals for this task / customer only
    		final Object value = grp.value;
    		
    		for (BookingSegment e:records) {
    			if (matches(e,value)) {
    				total += e.getDuration();
    			}    			
    		}
    		// Entries with a total of 0 or less write nothing, so their column stays empty.
    		if (total>0) {
    			String key = grp.key;
    			writer.writeTotal(key, totalsFilter, total, 4);
        	}
    	}
    }
    
    public final void writeTotalsFor(ExportWriter writer, TaskRef field, ValueFormatter totalsFilter) {
		List<BookingSegment> records = TaskRef.tasksOf(field);
		writeTotals(writer, records, totalsFilter);
	}
    
}
