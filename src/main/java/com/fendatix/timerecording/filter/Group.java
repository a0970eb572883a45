/*
 * Holds a run of booking segments plus the time span from its start to its end. of copies a whole
 * BookingGroup's segments and keys. GroupList instead fills start, end and items directly through
 * package access. Duration and the export text come from the start and end times only, while
 * getTotal sums the amounts of the items.
 */
package com.fendatix.timerecording.filter;

import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.export.ExportOptions;

import java.util.ArrayList;
import java.util.Iterator;

public final class Group {

	DateTimeFormatter start, end;
	
	public final ArrayList<BookingSegment> items = new ArrayList<>();

	/**
	 * Lets GroupList create instances; the byte argument is ignored.
	 */
	Group(byte b) {
		this();
	}
			
	private Group(){}
	
	public static Group of(BookingGroup bg) {
		Group r = new Group(); 
		r.items.addAll(bg.getSegments());
		r.start = BookingGroup.startKeyOf(bg);
		r.end = BookingGroup.endKeyOf(bg);
		return r;
	}

	public final String formatWith(ExportOptions opt) {
		return PunchTimeFormatter.forExport(opt).format(start)
			+"-"
			+PunchTimeFormatter.forExport(opt).format(end);
	}
	
	public final long getDuration() {
		return DateUtil.timeBetween(start, end);
	}

	public final DateTimeFormatter getStart() {
		return start;
	}

	public final DateTimeFormatter getEnd() {
		return end;
	}

	/**
	 * An empty group totals 0.
	 */
	public final double getTotal() {
		double total = 0;
		for(Iterator it=items.iterator();it.hasNext();) {
			BookingSegment bs = (BookingSegment)it.next();
			total += bs.getAmount();
		}
		return total;
	}
	
}
