package com.fendatix.timerecording.changelog.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.common.util.ClickTarget;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.changelog.NotePanel;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.edit.TimeEditDialog;
import com.fendatix.timerecording.changelog.format.DurationFormatter;
import com.fendatix.timerecording.changelog.report.list.StampListBuilder;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.db.DbTasks;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The report view of a period: its stamps day by day, each stamp editable with a tap, the total of
 * the period, for a day its note, and the day tools in the title bar's menu.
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
		if (groups.size() > 1) {
			TextView total = new TextView(activity);
			total.setText("\u03a3 " + DurationFormatter.format(BookingGroup.sumDuration(groups)));
			total.setTextColor(ColorScheme.getTextColor());
			DimenUtil.setPadding(total, 6, 12, 6, 6);
			content.addView(total);
		}
		list.removeAllViews();
		list.addView(content);
		notePanel.reload();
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
		Lines(TimeEditHost host) {
			super(host, ColorScheme.getTextColor());
		}
	}

}
