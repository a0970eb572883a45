/*
 * Holds one punch-shortcut configuration: a name, two filter flags and a list of entries. parse
 * builds it from three tokens. serialize writes the entries back in the pipe-and-comma form that
 * parse reads from the second token, leaving out the name and flags. getTitle supplies the display
 * name, with a fallback.
 */
package com.fendatix.timerecording.punchshortcuts;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutConfig {

	public String name;
	public boolean checkInEnabled; // filter
	public boolean checkOutEnabled; // filter
	public List<ShortcutEntry> entries = new ArrayList<ShortcutEntry>();

	public static ShortcutConfig parse(String[] tokens) {
		String[] v = tokens;
		String name = v[0];
		String entries = v[1];
		// tokens needs at least three elements; a null flags token leaves both filters off.
		String flags = v[2];

		ShortcutConfig cfg = new ShortcutConfig();
		cfg.name = name;
		cfg.checkInEnabled = flags!=null && flags.contains("[10]");
		cfg.checkOutEnabled = flags!=null && flags.contains("[20]");
		{
			ColorCorrectionPrefs p1 = ColorCorrectionPrefs.split(entries, "|");
			for (int i=0;i<p1.size();i++) {
				// Each part reads as name,action,taskId, so "08:30,10,0|+5,20,3" yields two
				// entries.
				ColorCorrectionPrefs p2 = ColorCorrectionPrefs.split(p1.getString(i), ",");
				ShortcutEntry pe = new ShortcutEntry();
				pe.name = p2.getString(0);
				pe.action = p2.getInt(1);
				pe.taskId = p2.getInt(2);
				cfg.entries.add(pe);
			}
		}
		return cfg;
	}

	public static ShortcutEntry createEntry(String name, int action) {
		ShortcutEntry e = new ShortcutEntry();
		e.action = action;
		e.name = name;
		e.taskId = 0;
		return e;
	}

	public final String serialize() {
		StringBuilder entriesStr = new StringBuilder();
		for (ShortcutEntry e : ((List<ShortcutEntry>)entries)) {
			// Each entry after the first is preceded by "|", because the text written so far
			// always holds at least two commas; two entries give "08:30,10,0|+5,20,3".
			if (entriesStr.length()>1) entriesStr.append("|");
			entriesStr.append( e.name + "," + e.action + "," + e.taskId );
		}
		return entriesStr.toString();
	}

	public static String getTitle(Context context, ShortcutConfig config) {
		String title = null;
		if (config!=null && !StringUtils.isEmpty(config.name)) {
			title = config.name.trim();
			if (title.length()==0) {
				title = context.getString(R.string.widgetShortcuts);
			}
		}
		else {
			title = context.getString(R.string.widgetShortcuts);
		}
		return title;
	}


}
