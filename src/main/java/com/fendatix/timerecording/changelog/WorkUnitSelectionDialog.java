/*
 * Shows one preselected checkbox per work unit of a WorkUnitDetailReport and, on OK, composes a
 * plain-text mail from the checked ones. Each checkbox carries its segment as a tag, and the
 * shared checkbox list ties getContentView to onButton1: the content view must be built before OK
 * is handled, or the list is empty and nothing is sent. Per unit the mail lists date, time range,
 * total, optional customer and task, and the note, then a grand total when more than one is
 * checked.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.format.StampFormatter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.FeedbackMailSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class WorkUnitSelectionDialog extends ButtonDialog2 {

	/**
	 * Same list instance the report created; filled in getContentView and read in onButton1.
	 */
	final ArrayList checkBoxes;
	final WorkUnitDetailReport report;

	WorkUnitSelectionDialog(final WorkUnitDetailReport report, final Context context,
			final int[] buttons, final ArrayList checkBoxes) {
		this.report = report;
		this.checkBoxes = checkBoxes;
		super(context, R.string.workUnitDetailRep, buttons);
	}

	/**
	 * Builds the vertical list of checkboxes plus a spacer, wrapped so long lists can scroll.
	 */
	@Override
	public final View getContentView() {
		final LinearLayout ll = new LinearLayout(report.context);
		ll.setOrientation(LinearLayout.VERTICAL);
		final List segments = report.workUnits;
		final Iterator it = segments.iterator();
		while (it.hasNext()) {
			final BookingSegment segment = (BookingSegment) it.next();
			final StringBuilder b = new StringBuilder();
			WorkUnitDetailReport.appendTimeRange(b, segment);
			// Task text is added to the label only when the task feature is enabled.
			if (TaskHelper.isFeatureEnabled()) {
				b.append(" ").append(segment.getTimeText());
			}
			final CheckBox cb = UiHelper.createCheckBox(report.context, b.toString());
			// Every unit starts checked, so OK without changes mails all of them.
			cb.setChecked(true);
			// The tag is how onButton1 gets back from a checkbox to its segment.
			cb.setTag(segment);
			checkBoxes.add(cb);
			ll.addView(cb);
		}
		// An empty 20dp-high TextView adds space below the last checkbox.
		final TextView tv = new TextView(report.context);
		tv.setHeight(DimenUtil.dpToPx(20.0F));
		ll.addView(tv);
		return UiHelper.wrapVerticalScroll(report.context, ll);
	}

	/**
	 * Builds one block per checked unit, separated by blank lines, and sums their durations.
	 */
	@Override
	public final void onButton1() {
		final StringBuilder buf = new StringBuilder();
		int numSelected = 0;
		long totalMillis = 0;
		final Iterator it = checkBoxes.iterator();
		while (it.hasNext()) {
			final CheckBox cb = (CheckBox) it.next();
			if (cb.isChecked()) {
				numSelected++;
				final BookingSegment segment = (BookingSegment) cb.getTag();
				final String dateStr = DateFormatter.formatDate(segment.getStartKey().getDate());
				buf.append(dateStr).append(" ");
				WorkUnitDetailReport.appendTimeRange(buf, segment);
				buf.append("\n");
				report.appendLine(buf, R.string.commonTotal, StampFormatter.formatTotal(segment));
				String workUnitTask = segment.getTimeText();
				// Customer and task lines need the task feature and a non-empty task text; the
				// customer line is also skipped when the description for refId is empty.
				if (TaskHelper.isFeatureEnabled() && StringUtils.isNotEmpty(workUnitTask)) {
					String customer = TaskHelper.getDescription(segment.refId);
					if ( StringUtils.isNotEmpty(customer) ) {
						report.appendLine(buf, R.string.commonCustomer, customer);
					}
					report.appendLine(buf, R.string.commonTask, workUnitTask);
				}
				String text = segment.getEntry().note;
				if (StringUtils.isNotEmpty(text)) {
					buf.append(text).append("\n");
				}
				// Summed in milliseconds; for units of 2 h and 1.5 h the total is 12,600,000 ms.
				totalMillis += segment.getDuration();
				buf.append("\n");
			}
		}
		// With nothing checked, no mail is composed.
		if (numSelected != 0) {
			// A single unit's block already shows its own total, so the grand total is added only
			// for two or more.
			if (numSelected > 1) {
				report.appendLine(buf, R.string.commonTotal, StampFormatter.formatDuration(totalMillis));
			}
			final String reportTitle = report.context.getString(R.string.workUnitDetailRep) + " "
					+ DateFormatter.formatPeriod(this.report.reportConfig, true);
			final FeedbackMailSender email = new FeedbackMailSender(report.context, reportTitle, buf.toString());
			email.sendPlainText();
		}
	}
}
