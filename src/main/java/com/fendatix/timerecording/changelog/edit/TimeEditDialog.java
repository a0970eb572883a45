package com.fendatix.timerecording.changelog.edit;

import android.content.Context;
import android.view.MenuItem;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.timerecording.changelog.CopyDaysDialog2;
import com.fendatix.timerecording.changelog.DailyTargetDialog;
import com.fendatix.timerecording.changelog.DeltaOverviewActivity;
import com.fendatix.timerecording.changelog.EditStampsDialog;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.WorkUnitDetailReport;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.MenuBase;

/**
 * A dialog that shows stamps of a period and lets them be edited. After an edit of a day, the
 * refresh helpers (util.DialogHelper) call refreshContent; closing all dialogs closes it too.
 */
public abstract class TimeEditDialog extends CustomDialog implements TimeEditHost {

	public TimeEditDialog(Context context) {
		super(context);
	}

	/** reloads the shown stamps and note */
	public abstract void refreshContent();

	/**
	 * The day tools for a title bar menu of the view: edit the stamps and the target of a day, mail
	 * its work unit details, copy days, the worktime overview. The day items are offered for a day
	 * view only.
	 */
	public static final class DayToolsMenu extends MenuBase {

		final TimeEditHost view;

		public DayToolsMenu(TimeEditHost view) {
			this.view = view;
		}

		/** the day's stamps as one group, or null when the day has none */
		private BookingGroup dayGroup() {
			return view.isActive() ? BookingGroup.fromEntries(view.getEntries()) : null;
		}

		@Override
		public OptionItemList createMenu() {
			OptionItemList menu = new OptionItemList();
			if (view.getFilter().isDay()) {
				menu.addResource(1, view.getContext(), R.string.menuEditStampsShort);
				menu.addResource(2, view.getContext(), R.string.prefsDailyTargetTime);
				menu.addResource(5, view.getContext(), R.string.workUnitDetailRep);
			}
			menu.addResource(3, view.getContext(), R.string.copyDaysTitle);
			menu.addResource(4, view.getContext(), R.string.commonWorktimeOverview);
			return menu;
		}

		@Override
		public void onMenuItemSelected(int id, MenuItem item) {
			if (id == 1) {
				new EditStampsDialog(view.getContext(), view);
			} else if (id == 2 && dayGroup() != null) {
				new DailyTargetDialog(view, dayGroup());
			} else if (id == 3) {
				CopyDaysDialog2.showDialog(view);
			} else if (id == 4) {
				new DeltaOverviewActivity(view);
			} else if (id == 5) {
				new WorkUnitDetailReport(view.getContext(), view).showSelectionDialog();
			}
		}
	}

}
