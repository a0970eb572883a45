/*
 * Builds an app-information dialog as a stack of text views inside a horizontal scroll view, which
 * sits inside a vertical scroll view, so both wide lines and long lists can scroll. The first view
 * shows the database file path. The second is a bullet list of version, device, SQLite, locale,
 * date pattern, calendar-sync and backup-date values, plus license details when a license exists.
 * A third view lists pending alarms, but only when alarm handlers are registered. Tapping the
 * device-info view passes its text to a copy listener, and the title bar carries a tools menu.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.common.util.AppVersionInfo;
import com.fendatix.common.util.PackageUtils;
import com.fendatix.timerecording.LicenseManager;
import com.fendatix.timerecording.Main;
import com.fendatix.timerecording.calendar.CalendarSyncJob;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DeviceInfo;
import com.fendatix.timerecording.util.UiHelper;

import java.util.Set;

final class AppInfoDialog extends ButtonDialog2 {
	final Context context;
	final TimeEditHost owner;
	
	/**
	 * host goes to the superclass, while context is used for every view and lookup inside this
	 * dialog.
	 */
	AppInfoDialog(final Context host, final String title, final int[] buttonResIds, 
			final Context context, final TimeEditHost owner) {
		this.context = context;
		this.owner = owner;
		super(host, title, buttonResIds);
	}
	
	@Override
	public final View getContentView() {
		String dbPathText = "• Database path:\n"+Main.getDatabaseFile(context).getAbsolutePath();
		TextView info0 = DialogHelper.createTextView(context, "");
		// The mask is set before setText because linkification is applied when the text is set.
		info0.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
		info0.setText(dbPathText);
		
		StringBuilder sb = new StringBuilder();
		sb.append("• Version "+AppVersionInfo.getVersion(context)+", 20200115_190244"+
			 "\n• Device ID: "+PackageUtils.getDeviceId(context)+
			 "\n• SQLite version: "+DeviceInfo.getSqliteInfo()+
			 "\n• Locale: "+context.getResources().getConfiguration().locale+
			 "\n• Default Date Pattern: "+LocaleSupport.getDatePattern(context)+
			 "\n• CalSync stack: "+CalendarSyncJob.describeStatus(context)+
			 "\n• BckDate: "+PrefReader.getString("bckdate","-"));
		if (PackageUtils.hasLicense(context)) {
			sb.append("\n\nLicense Info:");
			sb.append(LicenseManager.getDebugInfo("\n• "));
		}
		
		TextView info1 = DialogHelper.createTextView(context, sb.toString());
		// The listener receives this StringBuilder. sb is then reassigned below rather than
		// cleared, so the listener keeps the device-info text.
		info1.setOnClickListener(new DeviceInfoCopyListener(this, sb));
		
		TextView info2 = null;
		// info2 stays null when no handlers exist, and that null entry is passed to the layout as
		// is.
		if (DialogHelper.handlers != null && DialogHelper.handlers.size()>0) {
			sb = new StringBuilder();
			sb.append("Pending alarms:\n");
			for (Integer k: (Set<Integer>) DialogHelper.handlers.keySet()) {
				String box;
				// Known keys get alarm names. Any other key is shown as "?" followed by its value,
				// so key 7 becomes "?7".
				switch(k) {
				case 4: box="DAILY_TARGET"; break;
				case 5: box="BREAK_OVER"; break;
				case 6: box="DAILY_EXCEEDED"; break;
				case 8: box="WEEKLY_TARGET"; break;
				case 9: box="WEEKLY_EXCEEDED"; break;
				case 10: box="CHECK_IN_REMINDER"; break;
				default : box="?"+k; break;
				}
				sb.append("• "+DialogHelper.formatAlarmName(box)+": "+DialogHelper.handlers.get(k)+
					"\n");
			}
			info2 = DialogHelper.createTextView(context, sb.toString());
		}

		TextView blankLine = new TextView(context);  // ensure visible space in portrait mode
		blankLine.setText("");
		
		HorizontalScrollView hSV = new HorizontalScrollView(context);
		View ll = UiHelper.verticalLayout(context, new View[] {
			info0, info1, info2, blankLine
		});
		hSV.addView(ll);
		
		ScrollView sv = new ScrollView(context);
		sv.addView(hSV);
		return sv;
	}
	
	@Override
	public final View getTitleView() {
		ToolsMenu toolsMenuListener = new ToolsMenu(this);
		String msg = context.getString(R.string.commonAppInfo);
		return com.fendatix.timerecording.util.breaks.DialogHelper.createTitleBar(context, msg, toolsMenuListener);
	}
}
