package com.fendatix.timerecording.changelog.report;

import android.app.Activity;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.util.DialogHelper;

import java.lang.ref.WeakReference;

/**
 * Opens the report view of a period (a day, a week, a month or a range) over the screen it was
 * asked from.
 */
public final class ReportLauncher {

	/** the report view opened last, while it exists */
	private static WeakReference<ReportView> lastOpened;

	private ReportLauncher() {
	}

	/**
	 * @param parent the screen the report was opened from; edits in the report refresh it
	 */
	public static void open(Activity activity, Filter filter, TimeEditHost parent) {
		ReportView view = new ReportView(activity, filter, parent);
		view.show();
		lastOpened = new WeakReference<ReportView>(view);
	}

	/**
	 * True when a report shown on screen can open the days of its rows, which needs a screen to
	 * open them over.
	 */
	public static boolean includeDetails(TimeEditHost host) {
		return host != null && host.getActivity() != null;
	}

	/**
	 * The home screen was laid out anew (start, rotation, settings): a report still showing over it
	 * is refreshed, so both show the same state.
	 */
	public static void afterLayout() {
		ReportView view = lastOpened != null ? lastOpened.get() : null;
		if (view != null && view.isShowing()) {
			DialogHelper.refreshQuietly(view);
		}
	}

}
