/*
 * Holds the fixed list of report type ids, each with a short name, in registration order, and maps
 * a type to its ReportBase implementation. The order in the static block sets both the iteration
 * order used by the options and visible-item lists and the last id, which sizes ReportConfig
 * arrays. Callers also use it to classify types as time-based or range-capable.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.model.ReportItem;
import com.fendatix.timerecording.export.base.ReportBase;
import com.fendatix.timerecording.export.reports.PeriodReport;
import com.fendatix.timerecording.export.reports.TableReport;
import com.fendatix.timerecording.export.reports.DynamicMatrixSettings;
import com.fendatix.timerecording.export.reports.MatrixReport;
import com.fendatix.timerecording.export.reports.DynamicListSettings;
import com.fendatix.timerecording.export.reports.GroupedReport;
import com.fendatix.timerecording.export.reports.ListReport;
import com.fendatix.timerecording.export.reports.RangeReport;
import com.fendatix.timerecording.export.reports.SummaryReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ReportIdRegistry {

	/**
	 * The insertion order of the map is kept so that name lookups scan ids in registration order.
	 */
	private final static LinkedHashMap<Integer,String> nameMap;
	private final static ArrayList<Integer> idList;

	static {
		nameMap = new LinkedHashMap<>();
		idList = new ArrayList<>();
		register( 1 , "e1" );
		register( 2 , "e2" );
		register( 5 , "e3" );
		register( 6 , "e4" );
		register( 4 , "e5" );
		register( 7 , "e6" );
		register( 8 , "e7" );
		register( 9 , "e8" );
		register( 11, "e9" );
		register( 12, "e10" );
		register( 13, "e11" );
	}
	private static void register(int id, String name) {
		nameMap.put(id,name);
		idList.add(id);
	}

	/**
	 * The live internal list is returned, not a copy.
	 */
	public static ArrayList getIds() {
		return idList;
	}

	public static LinkedHashMap<Integer,String> getNameMap() {
		return nameMap;
	}

	public static final int getLastId() {
		// This is the last id registered (13), not the largest.
		return idList.get( idList.size()-1 );
	}

	/**
	 * Types 6 and 7 both build a MatrixReport, and an unregistered type throws. Options
	 * are applied only when the exporter and its options are non-null.
	 */
	public static ReportBase createReport( ReportItem reportItem , Exporter exporter ) {
		ReportBase r;
		switch( reportItem.type ) {
		case 1:
			r = new ListReport(reportItem);
			break;
		case 2:
			r = new TableReport(reportItem);
			break;
		case 4:
			r = new DynamicListSettings(reportItem);
			break;
		case 5:
			r = new ListReport(reportItem);
			break;
		case 6:
			r = new MatrixReport(reportItem);
			break;
		case 7:
			r = new MatrixReport(reportItem);
			break;
		case 8:
			r = new DynamicMatrixSettings(reportItem);
			break;
		case 9:
			r = new PeriodReport(reportItem);
			break;
		case 11:
			r = new GroupedReport(reportItem);
			break;
		case 12:
			r = new RangeReport(reportItem);
			break;
		case 13:
			r = new SummaryReport(reportItem);
			break;
		default:
			throw new RuntimeException("not available");
		}
		if ( exporter!=null && exporter.fileNamer!=null ) {
			r.setOptions(exporter.fileNamer);
		}
		return r;
	}

	public static int idForName(String name) {
		// A null name becomes empty and so matches nothing.
		name = name!=null ? name.toLowerCase( Locale.getDefault() ).trim() : "";
		Iterator<Map.Entry<Integer, String>> it = nameMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, String> e = it.next();
			if ( e.getValue().equalsIgnoreCase( name ) ) {
				return e.getKey();
			}
		}
		// Unknown names fall back to type 5; for example, " E3 " resolves to 5 by match and "xyz"
		// resolves to 5 by default.
		return 5;
	}

	public static boolean isTimeBased(int reportType) {
		// Types 4, 6, 7 and 8 count as time-based; ReportRegistry enables them only when the task
		// feature is on.
		return reportType==6 || reportType==4 || reportType==7 || reportType==8;
	}

	public static boolean supportsRange(int reportType) {
		// Every type except 12 supports a range.
		return reportType!=12;
	}

}
