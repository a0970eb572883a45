/*
 * A ListDialog whose items each open one data tool for the host. The constructor stores the
 * settings screen and then calls show(true). addItems creates the four items with new and keeps no
 * references to them; each passes the dialog as owner and its label resource to the DialogItem
 * constructor. Each click uses the owner's host, and the cleanup item also uses the settings
 * screen.
 */
package com.fendatix.timerecording.changelog.admin;

import com.fendatix.timerecording.changelog.CleanupDialog;
import com.fendatix.timerecording.changelog.CopyDaysDialog2;
import com.fendatix.timerecording.changelog.DeleteOldDialog;
import com.fendatix.timerecording.changelog.DeltaOverviewActivity;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.prefs.PrefsScreen;
import com.fendatix.timerecording.pro.R;

/**
 * The data administration tools of the settings: copy days, delete old entries, task cleanup and
 * the worktime overview. Constructing it opens the list.
 */
public final class DataAdminDialog extends ListDialog {

	final PrefsScreen screen;

	public DataAdminDialog(TimeEditHost host, PrefsScreen screen) {
		super(host);
		// Set before show(true), so screen is already in place for anything the showing triggers.
		// CleanupItem reads it on click.
		this.screen = screen;
		show(true);
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.prefsLabelDataAdmin);
	}

	@Override
	public void addItems() {
		new CopyDaysItem(this);
		new DeleteOldItem(this);
		new CleanupItem(this);
		new OverviewItem(this);
	}

	static final class CopyDaysItem extends DialogItem {
		final DataAdminDialog owner;
		CopyDaysItem(DataAdminDialog owner) {
			super(owner, owner.context, R.string.copyDaysTitle);
			this.owner = owner;
		}
		@Override
		public void onClick() {
			// Opens the copy-days dialog for the same host this list was built with.
			CopyDaysDialog2.showDialog(owner.host);
		}
	}

	static final class DeleteOldItem extends DialogItem {
		final DataAdminDialog owner;
		DeleteOldItem(DataAdminDialog owner) {
			super(owner, owner.context, R.string.admDeleteOldLabel);
			this.owner = owner;
		}
		@Override
		public void onClick() {
			// Constructing DeleteOldDialog with the host is the whole call; nothing is kept here.
			new DeleteOldDialog(owner.host);
		}
	}

	static final class CleanupItem extends DialogItem {
		final DataAdminDialog owner;
		CleanupItem(DataAdminDialog owner) {
			super(owner, owner.context, R.string.deleteUnusedTasks);
			this.owner = owner;
		}
		@Override
		public void onClick() {
			// Only this tool needs the settings screen, to pass on its main screen with the
			// context and host.
			CleanupDialog.show(owner.context, owner.host, owner.screen.getMainScreen());
		}
	}

	static final class OverviewItem extends DialogItem {
		final DataAdminDialog owner;
		OverviewItem(DataAdminDialog owner) {
			super(owner, owner.context, R.string.commonWorktimeOverview);
			this.owner = owner;
		}
		@Override
		public void onClick() {
			// The worktime overview is built from the host alone, like the copy and delete tools.
			new DeltaOverviewActivity(owner.host);
		}
	}

}
