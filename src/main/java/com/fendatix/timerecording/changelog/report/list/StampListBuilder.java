package com.fendatix.timerecording.changelog.report.list;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.StampEditor;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.TimeEditMenuDialog;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.WeekdayNames;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;

import java.util.List;

/**
 * Lists the stamps of booking groups as a table: per group a date line, one line per segment with
 * check-in, check-out, task and duration, and the group total when it has several segments. A tap
 * on a check-in or check-out time opens the stamp editor for it.
 */
public abstract class StampListBuilder {

	protected final TimeEditHost host;
	protected final Context context;
	private final int textColor;
	private TableLayout table;

	protected StampListBuilder(TimeEditHost host, int textColor) {
		this.host = host;
		this.context = host.getContext();
		this.textColor = textColor;
	}

	/**
	 * The date line is left out for today unless alwaysShowDate is set.
	 */
	public final void fill(List<BookingGroup> groups, boolean alwaysShowDate) {
		table = new TableLayout(context);
		table.setColumnStretchable(2, true);
		table.setColumnShrinkable(2, true);
		Category today = TimeZoneProvider.today();
		for (BookingGroup group : groups) {
			Category day = group.getKey() != null ? group.getKey() : host.getFilter().start;
			TimeEditHost dayHost = hostFor(day);
			if (alwaysShowDate || !day.equals(today)) {
				TextView date = createCell(WeekdayNames.of(day) + " " + DateFormatter.format(day, true));
				date.setTypeface(Typeface.DEFAULT_BOLD);
				table.addView(date);
			}
			List<BookingSegment> segments = group.getSegments();
			for (int i = 0; i < segments.size(); i++) {
				BookingSegment segment = segments.get(i);
				boolean running = i == segments.size() - 1 && isOpen(group);
				table.addView(createLine(dayHost, segments, segment, running));
			}
			if (segments.size() > 1) {
				addLine("\u03a3", DurationFormatter.format(group.getDuration()));
			}
			addDayLines(group);
		}
	}

	/**
	 * The host the edits of the day's stamps act on: the shown one here.
	 */
	protected TimeEditHost hostFor(Category day) {
		return host;
	}

	/**
	 * Lines shown below the stamps of the group's day; none here.
	 */
	protected void addDayLines(BookingGroup group) {
	}

	/**
	 * Adds a line with the label and the value in the columns of the task and the duration;
	 * returns the value's cell.
	 */
	protected final TextView addLine(String label, String value) {
		TableRow row = new TableRow(context);
		row.addView(createCell(""));
		row.addView(createCell(""));
		row.addView(createCell(label));
		TextView cell = createCell(value);
		row.addView(cell);
		table.addView(row);
		return cell;
	}

	public final View getView() {
		return table;
	}

	/**
	 * True when the group's last stamp is a check-in, so its last segment is still running.
	 */
	private static boolean isOpen(BookingGroup group) {
		List entries = group.getEntries();
		return entries.size() > 0 && ((WorkUnit) entries.get(entries.size() - 1)).isStart();
	}

	private TableRow createLine(TimeEditHost host, List segments, BookingSegment segment, boolean running) {
		TableRow row = new TableRow(context);
		// An end-only segment has no check-in of its own.
		TextView in = createCell(segment.isEnd() ? "" : PunchTimeFormatter.format(segment.getStartKey()));
		TextView out = createCell(running ? "\u2026" : PunchTimeFormatter.format(segment.getEndKey()));
		TextView task = createCell(segment.refId != 0 ? segment.getTimeText() : "");
		TextView duration = createCell(running && segment.getDuration() == 0 ? "" : DurationFormatter.format(segment.getDuration()));
		if (!segment.isEnd()) {
			in.setOnClickListener(new StampClickListener(host, segments, segment, 10));
			in.setOnLongClickListener(new SlotLongClickListener(host, segment, 10));
		}
		if (!running) {
			out.setOnClickListener(new StampClickListener(host, segments, segment, 20));
			out.setOnLongClickListener(new SlotLongClickListener(host, segment, 20));
		}
		row.addView(in);
		row.addView(out);
		row.addView(task);
		row.addView(duration);
		return row;
	}

	private TextView createCell(String text) {
		TextView cell = new TextView(context);
		cell.setText(text);
		cell.setTextColor(textColor);
		cell.setSingleLine();
		DimenUtil.setPadding(cell, 6, 6, 6, 6);
		return cell;
	}

	static final class StampClickListener extends ClickListenerBase {

		final TimeEditHost host;
		final List segments;
		final BookingSegment segment;
		final int mode;

		StampClickListener(TimeEditHost host, List segments, BookingSegment segment, int mode) {
			this.host = host;
			this.segments = segments;
			this.segment = segment;
			this.mode = mode;
		}

		@Override
		public void handleClick(View v) {
			new StampEditor(host, segments, segment, mode);
		}
	}

	/**
	 * The context menu of a time: take out that stamp, or both of its line.
	 */
	static final class SlotLongClickListener extends LongClickListenerBase {

		final TimeEditHost host;
		final BookingSegment segment;
		final int mode;

		SlotLongClickListener(TimeEditHost host, BookingSegment segment, int mode) {
			this.host = host;
			this.segment = segment;
			this.mode = mode;
		}

		@Override
		public void handleLongClick(View v) {
			new TimeEditMenuDialog(host.getContext(), host, segment, mode, false).show();
		}
	}

}
