/*
 * Turns the user's title, body and location patterns into the text for one calendar event. A
 * pattern may use short tokens such as $1, which replacePlaceholders first widens to <<$1>>.
 * applyPlaceholders then replaces each <<$x>> it finds with a value from the segment, its Group or
 * the whole BookingGroup, depending on the granularity setting it reads itself. formatText also
 * inserts notes and CalendarSyncSummary lists before that last pass, and showPlaceholderHints
 * offers the tokens in an editor picker.
 */
package com.fendatix.timerecording.calendar;

import android.content.Context;
import android.widget.EditText;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.db.NoteQueries;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Group;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.VariablesPickerBuilder;
import com.fendatix.timerecording.util.fields.FieldType;
import com.fendatix.timerecording.util.fields.FieldValues;

import java.util.ArrayList;

public final class EventTextFormatter {

	/**
	 * Characters 2 and 3 of each entry, e.g. "$1" from "<<$1>>", form the short token that
	 * replacePlaceholders widens; <<$DATE>> is not listed, so it is recognized only when written
	 * in full.
	 */
	private static final String[] placeholders = {
		"<<$1>>",
		"<<$2>>",
		"<<$3>>",
		"<<$4>>",
		"<<$5>>",
		"<<$6>>",
		"<<$7>>",
		"<<$8>>",
		"<<$9>>",
		"<<$a>>",
		"<<$b>>",
		"<<$c>>",
		"<<$d>>",
		"<<$e>>",
		"<<$f>>",
		"<<$g>>",
		"<<$k>>",
		"<<$h>>",
		"<<$i>>",
		"<<$j>>",
		"<<$l>>",
		"<<$m>>"
	};

	/**
	 * A null value removes the placeholder instead of inserting "null", and every occurrence is
	 * replaced.
	 */
	private static String replaceSafe(String bigText, String placeholder, String value) {
		if ( value == null ) {
			value = "";
		}
		return bigText.replace(placeholder,value);
	}

	/**
	 * Granularity 1 and 2 use all items of group, which must then be non-null; any other value
	 * yields just bookie.
	 */
	private static BookingSegment[] selectItems(int index,Group group,BookingSegment bookie) {
		BookingSegment[] items;
		if ( index == 1 || index == 2 ) {
			items = group.items.toArray(new BookingSegment[]{});
		}
		else {
			items = new BookingSegment[]{bookie};
		}
		return items;
	}

	/**
	 * Each test looks at the incoming text, not at out, so a placeholder that appears only inside
	 * an inserted value is not replaced; empty text returns "" at once.
	 */
	private static String applyPlaceholders(String text,BookingGroup gp,Group group,BookingSegment bookie,BundleBuilder cache) {
		if ( StringUtils.isEmpty(text) ) {
			return "";
		}

		int index = CalendarSyncSettings.granularityPref.getValue();
		boolean optimizedUI = index == 1;
		boolean optimizedGroup = index == 2;

		BookingSegment[] tracker = selectItems(index,group,bookie);

		String out = text;

		if ( text.contains("<<$1>>") ) {
			// A null or empty category name falls back to the categoryNone string.
			String value = TaskHelper.getCategoryName(bookie.refId);
			if ( value == null || value.length() == 0 ) {
				value = DimenUtil.getString(R.string.categoryNone);
			}
			out = replaceSafe(out,"<<$1>>",value);
		}

		if ( text.contains("<<$2>>") ) {
			// <<$2>> and <<$4>> use the whole BookingGroup in mode 1, the sum of the group's
			// counted durations in mode 2, and the single segment otherwise.
			String token=null;
			if ( optimizedUI ) {
				token = StampFormatter.formatStamp(gp);
			}
			else if ( optimizedGroup ) {
				long total = BookingSegment.sumCountedDuration(group.items);
				token = StampFormatter.formatTotal(total);
			}
			else {
				token = StampFormatter.formatStamp(bookie);
			}
			out = replaceSafe(out,"<<$2>>",token);
		}

		if ( text.contains("<<$3>>") ) {
			String token=null;
			if ( optimizedUI || optimizedGroup ) {
				// The range spans the group in modes 1 and 2 and the segment otherwise, with start
				// and end joined by a hyphen.
				token = PunchTimeFormatter.format(group.getStart())+"-"+PunchTimeFormatter.format(group.getEnd());
			}
			else {
				token = PunchTimeFormatter.format(bookie.getStartKey())+"-"+PunchTimeFormatter.format(bookie.getEndKey());
			}
			out = replaceSafe(out,"<<$3>>",token);
		}

		if ( text.contains("<<$4>>") ) {
			String token=null;
			if ( optimizedUI ) {
				token = com.fendatix.timerecording.changelog.format.TaskFormatter.formatGroup(gp);
			}
			else if ( optimizedGroup ) {
				long total = BookingSegment.sumCountedDuration(group.items);
				token = TaskFormatter.formatTotal(total);
			}
			else {
				token = TaskFormatter.formatSegment(bookie);
			}
			out = replaceSafe(out,"<<$4>>",token);
		}

		// Totals are cached per Category in cache.colorCache, so events of one bundle that share a
		// Category call SummaryCalculator.calculateRange only once.
		if ( text.contains("<<$5>>") ) {
			String token=null;
			Category key = bookie.getCategory();
			if ( cache.colorCache.containsKey(key) ) {
				token = (String)cache.colorCache.get(key);
			}
			else {
				token = StampFormatter.formatTotal(BookingGroup.sumDuration(SummaryCalculator.calculateRange(key)));
				cache.colorCache.put(key,token);
			}
			out = replaceSafe(out,"<<$5>>",token);
		}

		if ( text.contains("<<$6>>") ) {
			String token = TaskHelper.getDescription(bookie.refId);
			out = replaceSafe(out,"<<$6>>",token);
		}

		if ( text.contains("<<$7>>") ) {
			// Line breaks in the note become spaces so the value stays on one line; a missing note
			// becomes empty.
			String token = bookie.getEntry().note;
			if ( token != null ) {
				token = StringUtils.replace(token,"\n"," ");
			}
			else {
				token="";
			}
			out = replaceSafe(out,"<<$7>>",token);
		}

		// <<$8>> and <<$9>> always use the whole BookingGroup, whatever the granularity.
		if ( text.contains("<<$8>>") ) {
			String token=StampFormatter.formatStamp(gp);
			out = replaceSafe(out,"<<$8>>",token);
		}

		if ( text.contains("<<$9>>") ) {
			String token=TaskFormatter.formatGroup(gp);
			out = replaceSafe(out,"<<$9>>",token);
		}

		if ( text.contains("<<$a>>") ) {
			String token=bookie.getTimeText();
			if ( token == null || token.length() == 0 ) {
				token = DimenUtil.getString(R.string.categoryNone);
			}
			out = replaceSafe(out,"<<$a>>",token);
		}

		if ( text.contains("<<$b>>") ) {
			String token=bookie.getLabel();
			out = replaceSafe(out,"<<$b>>",token);
		}

		if ( text.contains("<<$c>>") ) {
			String token=bookie.getDescription();
			out = replaceSafe(out,"<<$c>>",token);
		}

		// multiSegments is true in modes 1 and 2, when tracker may hold several segments.
		boolean multiSegments = optimizedGroup || optimizedUI;

		if ( text.contains("<<$d>>") ) {
			String token = FieldValues.formatField(FieldType.VALUE_C, tracker, multiSegments);
			out = replaceSafe(out,"<<$d>>",token);
		}
		if ( text.contains("<<$e>>") ) {
			String token = FieldValues.formatField(FieldType.VALUE_D, tracker, multiSegments);
			out = replaceSafe(out,"<<$e>>",token);
		}

		if ( text.contains("<<$i>>") ) {
			String token = FieldValues.formatField(FieldType.VALUE_1, tracker, multiSegments);
			out = replaceSafe(out,"<<$i>>",token);
		}
		if ( text.contains("<<$j>>") ) {
			String token = FieldValues.formatField(FieldType.VALUE_2, tracker, multiSegments);
			out = replaceSafe(out,"<<$j>>",token);
		}
		if ( text.contains("<<$l>>") ) {
			String token = FieldValues.formatField(FieldType.VALUE_A, tracker, multiSegments);
			out = replaceSafe(out,"<<$l>>",token);
		}
		if ( text.contains("<<$m>>") ) {
			String token = FieldValues.formatField(FieldType.VALUE_B, tracker, multiSegments);
			out = replaceSafe(out,"<<$m>>",token);
		}

		// Without a day key, the <<$f>> token is left in the output.
		if ( text.contains("<<$f>>") && gp.getKey() != null ) {
			String token = NoteQueries.noteTextFor(gp.getKey());
			out = replaceSafe(out,"<<$f>>",token);
		}
		// <<$g>> and <<$k>> get their values only in formatText; any left here, as in titles and
		// locations, become empty.
		if ( text.contains("<<$g>>") ) {
			String token = "";
			out = replaceSafe(out,"<<$g>>",token);
		}

		if ( text.contains("<<$k>>") ) {
			String token = "";
			out = replaceSafe(out,"<<$k>>",token);
		}

        if ( text.contains("<<$DATE>>") ) {
			String token = DateFormatter.formatDate(gp.getKey());
			out = replaceSafe(out,"<<$DATE>>",token);
        }

		// <<$h>> is filled from FeatureFlags.getTotalDuration whether or not the picker offers it.
		if ( text.contains("<<$h>>") ) {
			String token = DurationFormatter.format(FeatureFlags.getTotalDuration(gp));
			out = replaceSafe(out,"<<$h>>",token);
		}

		return out;
	}

	/**
	 * Blank or null patterns fall back to defaultVal, and an empty result returns "". Example: "$1
	 * at $3" becomes "<<$1>> at <<$3>>".
	 */
	private static String replacePlaceholders(String text,String defaultVal) {
		if ( text == null || text.trim().length() == 0 ) {
			text = defaultVal;
		}
		if ( StringUtils.isEmpty(text) ) {
			return "";
		}
		String out = text;
		for ( String ph : placeholders ) {
			String key = ph.substring(2,4);
			if ( out.contains(key) ) {
				out = replaceSafe(out, key, ph);
			}
		}
		return out;
	}

	// ---

	public static String formatTaskName(String pattern,BookingGroup gp,Group group,BookingSegment bookie,BundleBuilder cache) {
		// A blank title pattern falls back to $1, the category name.
		String task = replacePlaceholders(pattern,"$1");
		String out = applyPlaceholders(task,gp,group,bookie,cache);
		return out;
	}

	public static String formatText(String pattern,BookingGroup gp,Group group,BookingSegment bookie,BundleBuilder cache) {
		int index = CalendarSyncSettings.granularityPref.getValue();
		// A blank body pattern falls back to $7, the note.
		String text = replacePlaceholders(pattern,"$7");

		// note placeholder
		String withNote = text;
		if ( text.contains("<<$7>>") ) {
			String note;
			// In modes 1 and 2, the non-empty notes of all group items are joined with line
			// breaks; e.g. notes "a", "" and "b" give "a\nb". Unlike <<$7>> in applyPlaceholders,
			// these line breaks are kept.
			if ( index == 1 || index == 2 ) {
				ArrayList<String> noteParts = new ArrayList<String>();
				for ( BookingSegment s : group.items ) {
					String sNote = s.getEntry().note;
					if ( StringUtils.isNotEmpty(sNote) ) {
						noteParts.add(sNote);
					}
				}
				note = StringUtils.join(noteParts,"\n",false);
			}
			else {
				note = bookie.getEntry().note;
			}
			// A note containing both "<<$" and ">>" has its own placeholders expanded with the
			// same arguments before insertion.
			if ( StringUtils.isNotEmpty(note) && note.contains("<<$") && note.contains(">>") ) {
				note = applyPlaceholders(note,gp,group,bookie,cache);
			}
			withNote = replaceSafe(text,"<<$7>>",note);
		}

		// summary placeholders, unless the text is the note placeholder alone
		String merged = withNote;
		// Building the summary is skipped when the body is exactly <<$7>>. These replacements run
		// before applyPlaceholders, so in the body $1, $3, $a, $b, $c and $6 list values over all
		// selected items instead of the single segment, and $g and $k get detailed summaries.
		if ( ! text.equals("<<$7>>") ) {
			BookingSegment[] items = selectItems(index,group,bookie);
			CalendarSyncSummary summary = new CalendarSyncSummary(items);

			if ( withNote.contains("<<$1>>") ) {
				merged = replaceSafe(merged,"<<$1>>",summary.createTextBuilder().getNames());
			}

			if ( withNote.contains("<<$3>>") ) {
				merged = replaceSafe(merged,"<<$3>>",summary.createTextBuilder().getTimeRanges());
			}

			if ( withNote.contains("<<$a>>") ) {
				merged = replaceSafe(merged,"<<$a>>",summary.createTextBuilder().getNotes());
			}

			if ( withNote.contains("<<$b>>") ) {
				merged = replaceSafe(merged,"<<$b>>",summary.createTextBuilder().getLabels());
			}

			if ( withNote.contains("<<$c>>") ) {
				merged = replaceSafe(merged,"<<$c>>",summary.createTextBuilder().getOwners());
			}

			if ( withNote.contains("<<$6>>") ) {
				merged = replaceSafe(merged,"<<$6>>",summary.createTextBuilder().getCalendarNameList());
			}

			if ( withNote.contains("<<$g>>") ) {
				merged = replaceSafe(merged,"<<$g>>",summary.createTextBuilder().getDetailedSummary(false));
			}

			if ( withNote.contains("<<$k>>") ) {
				merged = replaceSafe(merged,"<<$k>>",summary.createTextBuilder().getDetailedSummary(true));
			}

		}

		String out = applyPlaceholders(merged,gp,group,bookie,cache);
		return out;
	}

	/**
	 * A blank location pattern has no default, so it yields an empty location.
	 */
	public static String formatLocation(String pattern,BookingGroup gp,Group group,BookingSegment bookie,BundleBuilder cache) {
		String location = replacePlaceholders(pattern,"");
		String out = applyPlaceholders(location,gp,group,bookie,cache);
		return out;
	}

	/**
	 * esac is true when origin is the title or body field, and multiEsac only for the body. They
	 * are passed for entries those fields handle, such as <<$g>> and <<$k>>, which only formatText
	 * fills, and <<$h>> is added only when FeatureFlags.isDeltaEnabled() is true.
	 */
	public static void showPlaceholderHints(Context context,EditText et,int origin) {
		String computed = context.getString(R.string.commonTitleCheckIn) + ", " + context.getString(R.string.commonTitleCheckOut);
		String computedWU = context.getString(R.string.commonWorkUnit) + " / ";
		String computedDetails = context.getString(R.string.commonDetails) + " (" + computed + ", " + context.getString(R.string.commonTask)+")";
		String computedNoteWU = context.getString(R.string.commonDetails) + " (" + computed + ", " + context.getString(R.string.commonTask)+", "+context.getString(R.string.headerNoteWorkUnit)+")";

		boolean esac = origin == R.id.calSyncEventTitleNode || origin == R.id.calSyncEventBodyNode;
		boolean multiEsac = origin == R.id.calSyncEventBodyNode;

		VariablesPickerBuilder b = new VariablesPickerBuilder(context);
		b.addVariableRes(true, "<<$1>>", new int[]{R.string.commonTask});
		b.addVariableRes(esac, "<<$2>>", new int[]{R.string.commonTotal});
		b.addVariableText(esac, "<<$3>>", computed);
		b.addVariableRes(esac, "<<$4>>", new int[]{R.string.headerAmount});
		b.addVariableRes(esac, "<<$5>>", new int[]{R.string.commonWeek, R.string.commonTotal});
		b.addVariableRes(true, "<<$6>>", new int[]{R.string.commonCustomer});
		b.addVariableRes(true, "<<$7>>", new int[]{R.string.headerNoteWorkUnit});
		b.addVariableRes(esac, "<<$8>>", new int[]{R.string.commonDay,R.string.commonTotal});
		b.addVariableRes(esac, "<<$9>>", new int[]{R.string.commonDay,R.string.headerAmount});
		b.addVariableRes(true, "<<$b>>", new int[]{R.string.catEdExtra1Long});
		b.addVariableRes(true, "<<$c>>", new int[]{R.string.catEdExtra2Long});

		b.addVariableText(true, "<<$i>>", computedWU + FieldType.VALUE_1.getLabel(context));
		b.addVariableText(true, "<<$j>>", computedWU + FieldType.VALUE_2.getLabel(context));
		b.addVariableText(true, "<<$l>>", computedWU + FieldType.VALUE_A.getLabel(context));
		b.addVariableText(true, "<<$m>>", computedWU + FieldType.VALUE_B.getLabel(context));
		b.addVariableText(esac, "<<$d>>", computedWU + FieldType.VALUE_C.getLabel(context));
		b.addVariableText(esac, "<<$e>>", computedWU + FieldType.VALUE_D.getLabel(context));
		b.addVariableRes(true, "<<$f>>", new int[]{R.string.headerNoteDay});
		b.addVariableText(multiEsac, "<<$g>>", computedDetails);
		b.addVariableText(multiEsac, "<<$k>>", computedNoteWU);
		if ( FeatureFlags.isDeltaEnabled() ) {
			b.addVariableRes(esac, "<<$h>>", new int[]{R.string.commonDay, R.string.headerDelta});
		}

		b.showVariablesPicker(et);
	}


}
