/*
 * Builds display labels for export report types and checks whether task categories carry extra
 * fields. getDisplayName prefers a custom title and otherwise uses the type label. The type label
 * maps each known type code to a localized string, sometimes prefixed with a report code, and adds
 * an instance number for multi-instance reports.
 */
package com.fendatix.timerecording.export;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import java.util.ArrayList;

public final class ExportTitles {

	public static boolean hasIncompleteEntries() {
		if (TaskHelper.isFeatureEnabled()==false) {
			return false;
		}
		// true if any category has a key set, or if there are more than 50 categories
		ArrayList<CalendarInfo> allCategories = CategoryUtil.getAllTasks();
		// Example: 51 categories give true even if none has extras, while an empty list gives
		// false.
		if (allCategories.size()<=50) {
			for (CalendarInfo cat:allCategories) {
				if ( StringUtils.hasValue(cat.getExtra1())
					|| StringUtils.hasValue(cat.getExtra2()) 
					) {
						return true;
					}
			}
			return false;
		}
		return true;
    }

	public static String getClientMatrixLabel(Context context) {
		String txt = context.getString(R.string.expTypeClientMatrix);
		
		// Removes every occurrence of E7, then trims the surrounding spaces.
		txt = txt.replace("E7","");
		txt = txt.trim();
		
		return txt;
	}
	
	public static String getExportTypeLabel(Context context, ReportItem item) {
		
		int idx = item.type;
		
		String base;
		switch (idx) {
		case 1: 
			base = context.getString(R.string.expTypeOverviewDays);
			break;
		case 2: 
			base = context.getString(R.string.expTypeOverviewWorkUnits); 
			break;
		case 4: 
			base = "E5 "+context.getString(R.string.repTaskMatrix); 
			break;
		case 5: 
			// Type 5 reuses the days label, replacing every occurrence of "E1 " with "E3 ".
			base = context.getString(R.string.expTypeOverviewDays).replace("E1 ", "E3 ");
			break;
		case 6: 
			base = context.getString(R.string.expTypeTasksPerDay); 
			break;
		case 7: 
			base = context.getString(R.string.expTypeCustomersPerDay); 
			break;
		case 8: 
			base = context.getString(R.string.expTypeClientMatrix);
			break;
		case 9: 
			base = "E8 "+context.getString(R.string.commonOverview);
			break;
		case 11: 
			base = "E9 "+context.getString(R.string.repNameE9); 
			break;
		case 12: 
			base = "E10 "+context.getString(R.string.deltaFlextime); 
			break;
		case 13: 
			base = context.getString(R.string.app_name);
			break;

		default:
			// Example: the unlisted type 3 gives ?? repE3.
			base = "?? repE"+idx;
		}
		
		// add internal instance number plus 1
		if (item.multiInstance) {
			// Example: instance 0 gives " (1)".
			base += " ("+(item.instance+1)+")";
		}
		
		return base;
	}
	
	public static String getDisplayName(Context context, ReportItem item) {
		String customTitle = item.getCustomTitle();
		// Without a custom title, the type label is used.
		if (StringUtils.hasValue(customTitle)==false) {
			return getExportTypeLabel(context, item);
		}
		return customTitle;
	}
}
