/*
 * Base dialog for repetition-period preferences. Building one shows it at once. onCreate sets a
 * plain layout, lets the subclass fill the body through buildContent and then wires save and
 * cancel buttons. The positive button runs the subclass's save, refreshes the host data if there
 * is any, and closes. showDialog picks the subclass from the mode.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DialogHelper;
import com.fendatix.timerecording.util.PlainDialogs;

public abstract class RepPeriodDialog extends CustomDialog implements DialogActions {

	/**
	 * Captured once when the dialog is built, so subclasses compute the week index and the saved
	 * base date from this same date for as long as the dialog stays open.
	 */
	public final Category today = TimeZoneProvider.currentDate();

	public final Context context;
	public final int mode;
	protected final TimeEditHost data;

	public RepPeriodDialog(Context context, TimeEditHost data, int mode) {
		super(context);
		this.context = context;
		this.data = data;
		this.mode = mode;
		// show() runs inside the superclass constructor, before the subclass constructor body.
		// Subclass fields that buildContent fills therefore have no initializers, because an
		// initializer would run afterwards and overwrite them.
		show();
	}

	public static void showDialog(Context context, TimeEditHost data, int mode) {
		// Mode 4 opens the semi-month dialog, and modes 1 and 2 open the week dialog. Any other
		// mode opens nothing.
		if (mode==4) {
			new RepPeriodSemiMonthDialog(context,data,mode);
		} else if (mode==1 || mode==2) {
			new RepPeriodWeekDialog(context,data,mode);
		}
	}

	/**
	 * Only mode 1 counts as weekly. Mode 2 also uses the week dialog but gets no target-time
	 * fields.
	 */
	protected final boolean isWeekly() {
		return mode==1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PlainDialogs.showPlainDialog(this,
				R.layout.plain_layout_vertical,
				R.layout.buttons_save_cancel);

		LinearLayout v = (LinearLayout) this.findViewById(R.id.plainLayoutVerticalBody);
		// This runs after the layout is set, so the body view exists, and before
		// removeMinimumHeights, so the added children are present when that call runs.
		buildContent(v);
		PlainDialogs.removeMinimumHeights(this, v);
		DialogButtons.setupDialogButtons(this);

	}

	// -------------------------------------------------------------
	// DialogActions
	// -------------------------------------------------------------

	@Override
	public final void onPositive() {
		// Saving comes before the refresh so the refreshed data reads the new preferences.
		save();
		if (data!=null) {
			DialogHelper.refreshQuietly(data);
		}
		dismiss();
	}

	@Override
	public final void onNegative() {
		dismiss();
	}

	// -------------------------------------------------------------
	// common UI helpers for child classes
	// -------------------------------------------------------------

	public final TextView createLabel(String txt) {
		return TextViewFactory.newLabel(context, txt);
	}

	/**
	 * Fills {1} with the number and {2} with the localized word for week.
	 */
	protected final String weeksLabel(int numWeeks) {
		String title = context.getString(R.string.prefsRepPeriodWeeks);
		title = title.replace("{1}",Integer.toString(numWeeks));
		title = title.replace("{2}",context.getString(R.string.commonWeek));
		return title;
	}

	// -------------------------------------------------------------
	// to be overridden
	// -------------------------------------------------------------

	public abstract void buildContent(LinearLayout v);
	public abstract void save();

}
