/*
 * Small static helpers for the change-log dialogs: a padded, themed text view, conversion of
 * underscore names to camel case, the app info dialog, and a shared map of formatters keyed by an
 * int.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.Map;
import java.util.TreeMap;

public abstract class DialogHelper {

	static TextView createTextView(Context c, String text) {
		TextView tv = new TextView(c);
		tv.setText(text);
		DimenUtil.setPadding(tv, 10, 10, 10, 10);
		tv.setTextColor(ColorScheme.getTextColor());
		return tv;
	}

	/*
	 * "SOME_KEY" => "SomeKey"
	 */
	static String formatAlarmName(String s) {
		// One-letter parts keep only their uppercased letter, so "X_KEY" gives "XKey".
		String[] parts = StringUtils.split(s, "_");
		String result = "";
		for (String part : parts) {
			String first = part.length() > 0 ? part.substring(0, 1).toUpperCase() : "";
			String rest = part.length() > 1 ? part.substring(1).toLowerCase() : "";
			result = result + (first + rest);
		}
		return result;
	}

	public static void showAppInfo(Context c, TimeEditHost root) {
		String title = StringUtils.format(c, R.string.commonAppInfo, R.string.app_name);
		new AppInfoDialog(c, title, new int[] { R.string.buttonClose }, c, root);
	}

	/**
	 * The map is created on the first register call. register replaces any formatter already
	 * stored under the same key, and unregister does nothing before the map exists.
	 */
	public static Map handlers;
	public static void register(int what, DateTimeFormatter l) {
		if (handlers == null) handlers = new TreeMap();
		handlers.put(what, l);
	}
	public static void unregister(int what) {
		if (handlers != null) handlers.remove(what);
	}

}
