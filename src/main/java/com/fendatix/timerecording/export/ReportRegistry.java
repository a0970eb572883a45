/*
 * Answers which report types and report items are available. It reads ReportConfig, app version,
 * task and flextime settings, and uses the advanced ("show all options") flag's preference key.
 * Lists come out in ReportIdRegistry order.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.flextime.FlextimeBalance;
import com.fendatix.timerecording.prefs.AppVersions;
import com.fendatix.timerecording.prefs.store.PrefKey;
import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.tasks.TaskHelper;

import java.util.ArrayList;

/**
 * Information about the different reports available in app.
 */

public final class ReportRegistry {

	public static PrefKey advancedPrefKey() {
		// A new key object is returned on each call.
		return new PrefKey( "ExportDialog.Advanced" , 1 );
	}

	/*
	 * report type 1 is hidden once the initial version is 7100 or later
	 */
	static boolean isLegacyHidden(int type) {
		// The check depends on the version the app was first installed with, not on the current
		// one.
		return type==1 && AppVersions.initialVersion >= 7100;
	}

	public static ArrayList getVisibleItems() {
		ArrayList allItems = new ArrayList();
		ReportConfig[] configs = ReportConfig.loadAll();
		ArrayList<Integer> ids = ReportIdRegistry.getIds();
		for ( int id : ids ) {
			ReportConfig cfg = configs[ id ];
			// Disabled and hidden legacy types add no items; every other type adds one item per
			// instance, so type 6 with 3 instances adds items 0 to 2, each marked as one of
			// several.
			if ( !cfg.enabled ) continue;
			if ( isLegacyHidden(cfg.type) ) continue;
			for ( int i=0 ; i<cfg.instances ; i++ ) {
				allItems.add( new ReportItem( cfg.type , i , cfg.instances>1 ) );
			}
		}
		return allItems;
	}
	public static boolean isItemEnabled( int reportType ) {
		if ( ReportIdRegistry.isTimeBased(reportType) ) {
			// Time-based types depend on the task feature and type 12 on flextime; the others are
			// enabled unless unsupported.
			return TaskHelper.isFeatureEnabled();
		}
		if (reportType == 12) {
			return FlextimeBalance.isEnabled();
		}
		return isSupportedReport(reportType);
	}

	static boolean isSupportedReport(int type) {
		// Type 13 is the only unsupported type.
		return type!=13;
	}

	public static ArrayList getReportItems( int reportId ) {
		ReportConfig[] configs = ReportConfig.loadAll();
		// Ids outside the config array, or with no config, give one item.
		int count = configs.length>reportId && configs[reportId]!=null
				? configs[reportId].instances
				: 1;
		ArrayList items = new ArrayList();
		for ( int i=0 ; i<count ; i++ ) {
			items.add( new ReportItem(reportId, i, count>1) );
		}
		return items;
	}

}
