/*
 * Reads the date, time and action passed in the service intent and writes the formatted address
 * text into the right note. The constructor parses the intent extras and builds a one-day filter
 * and a punch record. Both save methods look up the booking segment for the action in that punch
 * record, format the text through AutofillText and hand the result to a database task. saveAsNote
 * writes the day note; saveToSegment writes the segment's note.
 */
package com.fendatix.timerecording.geolookup;

import android.content.Context;
import android.content.Intent;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.actions.PunchRecord;

public final class AutofillHelper {
	
	final Context context;
	final Category asOfDate;
	private final DateTimeFormatter dateTime;
	private final int action;
	private final int unitType;
	final Filter filter;
	
	private final PunchRecord punchRecord;
	
	public AutofillHelper(Context context, Intent intent) {
		this.context = context;
		this.asOfDate = Category.parse(intent.getStringExtra("com.fendatix.timerecording.geolookup.GeoLocationAutofillHelper.KEY_ASOFDATE"));
		this.dateTime = TimeZoneProvider.parse(intent.getStringExtra("com.fendatix.timerecording.geolookup.GeoLocationAutofillHelper.KEY_DATE_TIME"));
		this.action = intent.getIntExtra("com.fendatix.timerecording.geolookup.GeoLocationAutofillHelper.KEY_EXTENDED_CHECK_ACTION", 0);
		this.filter = Filter.create(1,asOfDate);
		this.punchRecord = PunchRecord.of(filter);
		// Action 51 is looked up as unit type 10; every other action is used as its own unit type.
		this.unitType = action == 51 ? 10 : action;
	}
	
	final void saveAsNote(String address){
		
		// The segment may be null here; format then fills {task} with an empty string, and the
		// note is still saved.
		BookingSegment segment = PunchRecord.findUnitByType(punchRecord, dateTime, unitType);
		// The existing day note fills {text}, so the address is added to what is already written.
		String note = NoteQueries.noteTextFor(asOfDate);
		String result = AutofillText.format(context, segment, note, address, action);
		
		new NoteSaveTask(this,context,result);
		
	}
	
	final void saveToSegment(String address){
		BookingSegment segment = PunchRecord.findUnitByType(punchRecord, dateTime, unitType);
		// When no segment matches, nothing is saved and nothing is reported.
		if(segment!=null) {
			String note = segment.getEntry().note;
			String result = AutofillText.format(context, segment, note, address, action);
			new StampSaveTask(this,context,segment,result);
		}
	}
	
}
