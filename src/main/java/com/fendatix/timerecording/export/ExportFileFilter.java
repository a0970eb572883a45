/*
 * Accepts files modified strictly before the cutoff time whose names end in .csv, .xml, .html,
 * .xls or .pdf; the suffix match is case-sensitive, so REPORT.CSV is rejected.
 */
package com.fendatix.timerecording.export;

import java.io.File;
import java.io.FileFilter;

final class ExportFileFilter implements FileFilter {
	final long cutoffTime;
	
	ExportFileFilter(long cutoffTime) {
		this.cutoffTime = cutoffTime;
	}
	
	@Override
	public final boolean accept(File file) {
		if (file.lastModified()<this.cutoffTime) {
			String name = file.getName();
			if (name.endsWith(".csv")
				|| name.endsWith(".xml")
				|| name.endsWith(".html")
				|| name.endsWith(".xls")
				|| name.endsWith(".pdf")
			) { 
				return true;
			}
		}
		return false;
	}
}
