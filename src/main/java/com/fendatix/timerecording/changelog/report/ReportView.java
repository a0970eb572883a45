package com.fendatix.timerecording.changelog.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.NotePanel;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.edit.TimeEditDialog;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.format.TaskFormatter;
import com.fendatix.timerecording.changelog.report.list.StampListBuilder;
import com.fendatix.timerecording.changelog.report.table.OvertimeTotals;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.overtimeui.OvertimeSummary;
import com.fendatix.timerecording.overtimeui.OvertimeTitles;
import com.fendatix.timerecording.overtimeui.PdotPrefs;
import com.fendatix.timerecording.paidovertime2.OvertimeCalculator;
import com.fendatix.timerecording.paidovertime2.OvertimeSettings;
import com.fendatix.timerecording.period.FeatureFlags;
import com.fendatix.timerecording.period.PreferenceFlags;
import com.fendatix.timerecording.period.RepPeriodValues;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.DeltaBuilder;
import com.fendatix.timerecording.summary.SummaryCalculator;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The report view of a period: its stamps day by day with each day's target and delta, each stamp
 * editable with a tap, the total, target and delta of the period, the paid overtime while a rule
 * is on, for a day its note, and the day tools in the title bar's menu.
 */
public final class ReportView extends TimeEditDialog {

	final Activity activity;
	final TimeEditHost parent;
	private final Filter filter;
	private final ClickTarget clickTarget = ClickTarget.create();
	private WorkUnit[] entries = new WorkUnit[0];
	private ScrollView list;
	private NotePanel notePanel;

	public ReportView(Activity activity, Filter filter, TimeEditHost parent) {
		super(activity);
		this.activity = activity;
		this.filter = filter;
		this.parent = parent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		list = new ScrollView(activity);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		ViewStub noteStub = new ViewStub(activity);
		noteStub.setLayoutResource(R.layout.main_note_panel);
		root.addView(noteStub);
		setContentView(root);
		DialogHelper.setupTitle(this, filter.getRangeText(), new DayToolsMenu(this));
		notePanel = new NotePanel(this, noteStub);
		refreshContent();
	}

	@Override
	public void refreshContent() {
		entries = DbTasks.getWorkUnits(filter);
		ArrayList<BookingGroup> groups = new ArrayList<BookingGroup>();
		int from = 0;
		for (int i = 1; i <= entries.length; i++) {
			if (i == entries.length || !entries[i].category.equals(entries[from].category)) {
				groups.add(BookingGroup.fromEntries(Arrays.copyOfRange(entries, from, i)));
				from = i;
			}
		}
		Lines lines = new Lines(this);
		lines.fill(groups, true);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(lines.getView());
		// A day view shows the day's lines only.
		if (!filter.isDay()) {
			addTotal(content, "\u03a3 " + DurationFormatter.format(BookingGroup.sumDuration(groups)));
			addTargets(content, groups);
		}
		addPaidOvertime(content, groups);
		list.removeAllViews();
		list.addView(content);
		notePanel.reload();
	}

	private void addTotal(LinearLayout content, String text) {
		TextView total = new TextView(activity);
		total.setText(text);
		total.setTextColor(ColorScheme.getTextColor());
		DimenUtil.setPadding(total, 6, 12, 6, 6);
		content.addView(total);
	}

	/**
	 * The period's target and delta: against the weekly or the monthly target, as DeltaBuilder
	 * takes them, when one is set; else the days' targets and deltas added up.
	 */
	private void addTargets(LinearLayout content, ArrayList<BookingGroup> groups) {
		long target = 0;
		long delta = 0;
		if (RepPeriodValues.active || PreferenceFlags.enabled) {
			DeltaBuilder builder = new DeltaBuilder(activity, filter, groups, RepPeriodValues.active, PreferenceFlags.enabled);
			builder.calculate(filter.start, filter.end);
			// no period of the target ends in the view
			if (builder.deltas.isEmpty()) {
				return;
			}
			target = builder.deltas.getTarget();
			delta = builder.deltas.getTotal();
		} else if (FeatureFlags.isEnabled()) {
			for (BookingGroup group : groups) {
				target += FeatureFlags.getTargetInfo(group);
				delta += FeatureFlags.getDayDelta(group);
			}
		} else {
			return;
		}
		addTotal(content, activity.getString(R.string.headerTarget) + " " + DurationFormatter.format(target));
		addTotal(content, activity.getString(R.string.headerDelta) + " " + DurationFormatter.format(delta));
	}

	/**
	 * The overtime of the period and its pay, by the weekly rules or by the advanced rule,
	 * whichever is on.
	 */
	private void addPaidOvertime(LinearLayout content, ArrayList<BookingGroup> groups) {
		if (OvertimeSettings.isActive() && OvertimeSettings.isReportsShown()) {
			OvertimeTotals totals = OvertimeCalculator.buildResult(SummaryCalculator.calculate(filter.start, filter.end));
			addPaidOvertime(content, 2, totals.getTotalSeconds(), totals.getTotalAmount());
		} else if (PdotPrefs.prefEnabled.isEnabled()) {
			OvertimeSummary summary = new OvertimeSummary(SummaryCalculator.calculate(filter.start, filter.end),
					RepPeriodValues.create(filter, groups, false));
			addPaidOvertime(content, 3, summary.getTotalSeconds(), summary.getTotalAmount());
		}
	}

	private void addPaidOvertime(LinearLayout content, int rule, long seconds, double amount) {
		addTotal(content, OvertimeTitles.buildTitle(activity, rule) + " " + DurationFormatter.format(seconds)
				+ " " + TaskFormatter.DEFAULT.format(amount));
	}

	/* ============= TimeEditHost ============= */

	/**
	 * The home screen, which edits here may change too.
	 */
	@Override
	public MainScreen getCurrentRecord() {
		return MainScreen.getInstance(activity);
	}

	@Override
	public MainScreen getRecords() {
		return MainScreen.getInstance(activity);
	}

	/**
	 * After an edit: this view and the screen it was opened from show the new state.
	 */
	@Override
	public void setTask(Filter newFilter) {
		refreshContent();
		if (parent != null && parent != getCurrentRecord()) {
			parent.setTask(parent.getFilter());
		}
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public NotePanel getTimeslotSelector() {
		return notePanel;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public boolean isActive() {
		return ArrayUtils.hasItems(entries);
	}

	@Override
	public WorkUnit[] getEntries() {
		return entries;
	}

	@Override
	public ClickTarget getSettings() {
		return clickTarget;
	}

	static final class Lines extends StampListBuilder {

		final ReportView view;

		Lines(ReportView view) {
			super(view, ColorScheme.getTextColor());
			this.view = view;
		}

		@Override
		protected TimeEditHost hostFor(Category day) {
			return view.filter.isDay() ? view : new DayHost(view, day);
		}

		/**
		 * The day's target and delta, while a daily target is set.
		 */
		@Override
		protected void addDayLines(BookingGroup group) {
			if (FeatureFlags.isEnabled()) {
				addLine(context.getString(R.string.headerTarget), DurationFormatter.format(FeatureFlags.getTargetInfo(group)));
				DurationFormatter.applyTo(addLine(context.getString(R.string.headerDelta), ""), FeatureFlags.getDayDelta(group));
			}
		}
	}

	/**
	 * The work day of a stamp in a week or month view: the edits opened on the stamp act on this
	 * day, then the view shows their result.
	 */
	static final class DayHost implements TimeEditHost {

		final ReportView view;
		final Filter day;
		/** without views: the day's note shows in its day view */
		private final NotePanel notePanel;

		DayHost(ReportView view, Category day) {
			this.view = view;
			this.day = Filter.create(1, day);
			this.notePanel = new NotePanel(this, null);
		}

		@Override
		public MainScreen getCurrentRecord() {
			return view.getCurrentRecord();
		}

		@Override
		public MainScreen getRecords() {
			return view.getRecords();
		}

		@Override
		public void setTask(Filter newFilter) {
			view.setTask(newFilter);
		}

		@Override
		public Filter getFilter() {
			return day;
		}

		@Override
		public NotePanel getTimeslotSelector() {
			return notePanel;
		}

		@Override
		public Context getContext() {
			return view.getContext();
		}

		@Override
		public Activity getActivity() {
			return view.getActivity();
		}

		@Override
		public boolean isActive() {
			return ArrayUtils.hasItems(getEntries());
		}

		/**
		 * The view's stamps of the day.
		 */
		@Override
		public WorkUnit[] getEntries() {
			ArrayList<WorkUnit> stamps = new ArrayList<WorkUnit>();
			for (WorkUnit stamp : view.getEntries()) {
				if (stamp.category.equals(day.start)) {
					stamps.add(stamp);
				}
			}
			return stamps.toArray(new WorkUnit[stamps.size()]);
		}

		@Override
		public ClickTarget getSettings() {
			return view.getSettings();
		}
	}

}
