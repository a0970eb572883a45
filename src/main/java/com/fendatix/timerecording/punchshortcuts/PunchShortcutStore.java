/*
 * Loads, saves and presents punch shortcuts kept in the PunchShortcutConfig group of a shared
 * RecordDao. loadShortcuts returns the stored list, filtered by action code in mode 1. While
 * nothing is stored, it instead returns sample shortcuts built in memory and not saved.
 * saveShortcuts hands the list to PunchShortcutSaveTask, showPunchMenu shows the filtered list as
 * a popup whose items punch through ShortcutApplier, and showSettings opens the settings dialog.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.CheckinActionResolver;
import com.fendatix.timerecording.changelog.MainScreen;
import com.fendatix.timerecording.db.dao.NoteDefaults;
import com.fendatix.timerecording.db.records.KeyValueRecord;
import com.fendatix.timerecording.db.records.RecordDao;
import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PunchShortcutStore {

	static final RecordDao cache = NoteDefaults.store;

	/*
	 * load/save
	 */
	public static List<ShortcutConfig> loadShortcuts(Context context, CheckinActionResolver resolver, int mode) {
		// Every entry of the PunchShortcutConfig group.
		List<KeyValueRecord> stored = cache.loadAll("PunchShortcutConfig");

		// The samples exist only in the returned list. They reach storage only when an editor
		// saves them.
		if (stored.size()==0) {
			List<ShortcutConfig> out = new ArrayList<ShortcutConfig>();

			// Mode 0 gives all four samples. Otherwise the check-in pair needs resolver.primary
			// and the check-out pair needs resolver.secondary.
			if (resolver.primary||mode==0) {
				// checkin NOW
				ShortcutConfig row1 = new ShortcutConfig();
				row1.checkInEnabled = true;
				row1.name = context.getString(R.string.commonSample)+": "+context.getString(R.string.actionCheckIn);
				row1.entries.add(ShortcutConfig.createEntry("0",10));
				out.add(row1);
				// checkin -5
				ShortcutConfig row2 = new ShortcutConfig();
				row2.checkInEnabled = true;
				row2.name = context.getString(R.string.commonSample)+": "+context.getString(R.string.actionCheckIn)+" -5";
				// ShortcutTimeslot turns this pair into a check-in five minutes before now, then a
				// check-out and a check-in at now.
				row2.entries.add(ShortcutConfig.createEntry("-5",10));
				row2.entries.add(ShortcutConfig.createEntry("0",30));
				out.add(row2);
			}

			if (resolver.secondary||mode==0) {
				// checkout now
				ShortcutConfig row3 = new ShortcutConfig();
				row3.checkOutEnabled = true;
				row3.name = context.getString(R.string.commonSample)+": "+context.getString(R.string.actionCheckOut);
				row3.entries.add(ShortcutConfig.createEntry("0",20));
				out.add(row3);
				// checkout +10
				ShortcutConfig row4 = new ShortcutConfig();
				row4.checkOutEnabled = true;
				row4.name = context.getString(R.string.commonSample)+": "+context.getString(R.string.actionCheckOut)+" +10";
				row4.entries.add(ShortcutConfig.createEntry("0",30));
				// Action 30 at now gives a check-out and a check-in at now, and this entry adds a
				// check-out ten minutes later.
				row4.entries.add(ShortcutConfig.createEntry("+10",20));
				out.add(row4);
			}

			return out;
		}
		else {
			List<ShortcutConfig> out = new ArrayList<ShortcutConfig>();
			// Records are grouped by their number prefix, and row[2] of each group is read as the
			// filter.
			HashMap<String,String[]> map = KeyValueRecord.toMap(stored, ".label",".config",".filter");
			// HashMap key order is unspecified, so the returned order need not follow the saved
			// numbering.
			for (String key:map.keySet()) {
				String[] row = map.get(key);
				String filter = row[2];
				// Only mode 1 filters. A code of 20 is found in "[20]" and "[10][20]", and a row
				// with no filter is dropped in mode 1.
				boolean add = mode!=1 || (filter!=null&&filter.contains(Integer.toString(resolver.getActionCode())));
				if (add) {
					out.add(ShortcutConfig.parse(row));
				}
			}
			return out;
		}
	}

	public static void saveShortcuts(Context context, ArrayList<ShortcutConfig> out) {
		// The same context serves as both the task context and the label context.
		new PunchShortcutSaveTask(context, out, context);
	}

	public static void showPunchMenu(Context context, MainScreen homeScreen, View anchor, int code) {
		CheckinActionResolver resolver = new CheckinActionResolver(homeScreen, code);
		PopupMenu popupMenu = new PopupMenu(context, anchor);
		Menu popupMenuData = popupMenu.getMenu();

		List<ShortcutConfig> shortcuts = loadShortcuts(context, resolver, 1);
		for (int i=0;i<shortcuts.size();i++) {
			// The item id is the list index, which ShortcutMenuItemListener2 uses to look the
			// shortcut up again.
			popupMenuData.add(Menu.NONE, i, Menu.NONE, shortcuts.get(i).name);
		}
		popupMenu.setOnMenuItemClickListener(new ShortcutMenuItemListener2(homeScreen, context, resolver, shortcuts));
		popupMenu.show();
	}

	public static void showSettings(Context context) {
		String title = context.getString(R.string.commonPunchShortcuts) + " | "+context.getString(R.string.menuMore);
		new PunchShortcutSettingsDialog(
				context,
				title,
				new int[] { R.string.buttonSave, R.string.buttonCancel },
				context
		);
	}

}
