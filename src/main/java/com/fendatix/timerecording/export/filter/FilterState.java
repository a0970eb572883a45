package com.fendatix.timerecording.export.filter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.ViewFinder;

/**
 * The filter panel's state across openings of a dialog: restore reads the filter saved last, load
 * opens the panel on the filter the dialog was given, save stores the current filter. attach
 * connects the controller, applies what was read and lets the history lookup pick a previously
 * used filter.
 */
public final class FilterState implements View.OnClickListener {

	private static final String KEY = "Exp.FilterState";

	private ViewFinder finder;
	private FilterController controller;
	private Context context;
	/** filter string read by restore, until it is applied */
	private String pending;
	private boolean expand;

	public void bind(Dialog dialog) {
		bind(new ViewFinder(dialog));
	}

	public void bind(ViewFinder finder) {
		this.finder = finder;
	}

	public void load() {
		expand = true;
	}

	public void restore() {
		pending = PrefReader.getString(KEY, "");
		expand = pending.length() > 0;
	}

	public void save() {
		if (controller != null) {
			String filter = new FilterStringWriter().write(controller);
			PrefsWriter.write(KEY, filter, filter.length() == 0);
		}
	}

	void applyPending(FilterController target) {
		if (pending != null) {
			target.applyFilterString(pending);
			pending = null;
		}
	}

	public void attach(Context context, FilterController controller) {
		this.context = context;
		this.controller = controller;
		applyPending(controller);
		if (expand) {
			controller.fields.setExpanded(true);
		}
		View lookup = finder.findView(R.id.exportFilterHistoryLookup);
		if (lookup != null) {
			lookup.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		HistoryLookup.pick(context, controller);
	}

}
