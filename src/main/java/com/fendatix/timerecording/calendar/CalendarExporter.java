/*
 * Starts a calendar export for a day filter and builds the Bundle that describes that day's
 * events. export and exportWithGroup wrap the filter in an ExportRequest with mode "1" or "2" and
 * hand it to CalendarSyncJob unless AccessCheck allows the request's start date. fillBundle
 * decodes a PunchRecord key and drops segments whose CalendarInfo name ends with " (-)" or
 * contains "(nosync)". It then writes day-level strings and, by the granularity setting, adds
 * parallel STAMP arrays through BundleBuilder and EventTextFormatter.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;
import android.os.Bundle;

import com.fendatix.sync.calendar.colors.ColorKeys;
import com.fendatix.timerecording.actions.PunchRecord;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.db.model.EventNotes;
import com.fendatix.timerecording.editdialog.dates.access.AccessCheck;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.filter.Group;
import com.fendatix.timerecording.filter.GroupList;

import java.util.ArrayList;

public final class CalendarExporter {

	/**
	 * The sync job is requested only when AccessCheck.isAllowed returns false for the request's
	 * start date; otherwise nothing happens.
	 */
	private static void sendIfEnabled(Context context,ExportRequest request) {
		if ( ! AccessCheck.isAllowed(request.dateFormatter) ) {
			CalendarSyncJob.requestSync(context,request);
		}
	}

	public static void export(Context context,Filter filter,int index) {
		ExportRequest request = new ExportRequest(context,filter,"1",index);
		sendIfEnabled(context,request);
	}

	/**
	 * Same as export, but with mode "2" and groupId set to the given index.
	 */
	public static void exportWithGroup(Context context,Filter filter,int index) {
		ExportRequest request = new ExportRequest(context,filter,"2",index);
		request.groupId = index;
		sendIfEnabled(context,request);
	}

	/**
	 * Fills bundle from a serialized PunchRecord key; cc is used only by ColorKeys to pick each
	 * event's color key.
	 */
	protected static void fillBundle(CalendarClientHolder cc,String key,Bundle bundle) {
		PunchRecord record = PunchRecord.fromString(key);
		Filter filter = record.filter;

		BookingGroup gp = BookingGroup.fromEntries(record.units);
		// The group is rebuilt only when at least one segment was excluded, so an unchanged group
		// is reused as is; segments without a CalendarInfo are always kept.
		if ( gp.hasEntries() ) {
			boolean marked = false;
			ArrayList<BookingSegment> newUnits = new ArrayList<BookingSegment>();
			for ( BookingSegment s : gp.getSegments() ) {
				CalendarInfo cInfo = s.getRecord();
				boolean excluded=false;
				if ( cInfo != null ) {
					excluded = cInfo.name != null && cInfo.name.endsWith(" (-)");
					if ( excluded || cInfo.getName().contains("(nosync)") ) {
						marked = true;
						continue;
					}
				}
				newUnits.add(s);
			}
			if ( marked ) {
				gp = BookingGroup.fromSegments(record.units,newUnits);
			}
		}

		// The day window and type code are always written, but the note text only when
		// firstStampFor finds a note; a null note text stays null after trimNullable.
		EventNotes who = NoteQueries.firstStampFor(filter);

		bundle.putString("com.fendatix.timerecording.calendar.DAY_WINDOW.START",filter.start.toString());
		bundle.putString("com.fendatix.timerecording.calendar.DAY_WINDOW.END",filter.end.toString());
		bundle.putString("com.fendatix.timerecording.calendar.SHARED_FLAG",CalendarSyncSettings.getCalendarTypeCode());
		if ( who != null ) {
			bundle.putString("com.fendatix.timerecording.calendar.NOTES.TEXT",trimNullable(who.text));
		}

		// The builder also serves as the cache that EventTextFormatter uses for <<$5>> totals, so
		// each Category's total is computed once per bundle.
		BundleBuilder builder = new BundleBuilder();

		int numItems = gp.getSegmentCount();
		String eventTitlePattern = CalendarSyncSettings.eventTitlePref.getStringValue().trim();
		String eventBodyPattern = CalendarSyncSettings.eventBodyPref.getStringValue().trim();
		String eventLocationPattern = CalendarSyncSettings.eventLocationPref.getStringValue().trim();

		// Granularity 1 makes one event spanning the whole group, 2 makes one event per Group of
		// GroupList, and 0 makes one event per segment; any other value, or no segments, writes no
		// STAMP arrays.
		int index = CalendarSyncSettings.granularityPref.getValue();
		if ( numItems != 0 ) {

			if ( index == 1 ) {
				BookingSegment bookie = gp.getSegments().get(0);
				Group group = Group.of(gp);
				String taskName = EventTextFormatter.formatTaskName(eventTitlePattern,gp,group,bookie,builder);
				String text = EventTextFormatter.formatText(eventBodyPattern,gp,group,bookie,builder);
				String location = EventTextFormatter.formatLocation(eventLocationPattern,gp,group,bookie,builder);
				// Each event adds exactly one value under each of the six STAMP keys, so the
				// arrays stay aligned: element i of every array belongs to event i.
				builder.addValue("com.fendatix.timerecording.calendar.STAMP.START",BookingGroup.startKeyOf(gp).toString());
				builder.addValue("com.fendatix.timerecording.calendar.STAMP.END",BookingGroup.endKeyOf(gp).toString());
				builder.addValue("com.fendatix.timerecording.calendar.STAMP.TASK_NAME",trimNullable(taskName));
				builder.addValue("com.fendatix.timerecording.calendar.STAMP.TEXT",trimNullable(text));
				builder.addValue("com.fendatix.timerecording.calendar.STAMP.LOCATION",trimNullable(location));
				builder.addValue("com.fendatix.timerecording.calendar.STAMP.COLOR_KEY",ColorKeys.forGroup(cc,group));
			}

			else if ( index == 2 ) {
				GroupList groupList = new GroupList(gp);
				for ( Group g : groupList.groups ) {
					BookingSegment bookie = g.items.get(0);
					String taskName = EventTextFormatter.formatTaskName(eventTitlePattern,gp,g,bookie,builder);
					String text = EventTextFormatter.formatText(eventBodyPattern,gp,g,bookie,builder);
					String location = EventTextFormatter.formatLocation(eventLocationPattern,gp,g,bookie,builder);
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.START",g.getStart().toString());
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.END",g.getEnd().toString());
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.TASK_NAME",trimNullable(taskName));
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.TEXT",trimNullable(text));
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.LOCATION",trimNullable(location));
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.COLOR_KEY",ColorKeys.forGroup(cc,g));
				}
			}

			else if ( index == 0 ) {
				for ( BookingSegment bookie : gp.getSegments() ) {
					// No Group exists in this mode, so null is passed; the formatter reads the
					// same granularity setting and then uses only bookie.
					String taskName = EventTextFormatter.formatTaskName(eventTitlePattern,gp,null,bookie,builder);
					String text = EventTextFormatter.formatText(eventBodyPattern,gp,null,bookie,builder);
					String location = EventTextFormatter.formatLocation(eventLocationPattern,gp,null,bookie,builder);
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.START",bookie.getStartKey().toString());
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.END",bookie.getEndKey().toString());
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.TASK_NAME",trimNullable(taskName));
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.TEXT",trimNullable(text));
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.LOCATION",trimNullable(location));
					builder.addValue("com.fendatix.timerecording.calendar.STAMP.COLOR_KEY",ColorKeys.forSegment(cc,bookie));
				}
			}

		}

		builder.writeTo(bundle);
	}

	/**
	 * Trims a value while letting null pass through unchanged.
	 */
	private static String trimNullable(String value) {
		return value != null ? value.trim() : value;
	}

}
