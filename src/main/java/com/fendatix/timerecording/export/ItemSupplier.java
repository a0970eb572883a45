/*
 * Supplies report content on demand; RefreshTask calls it to reload a report dialog.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.writer.ReportContent;

public interface ItemSupplier {
	ReportContent getItem();
}
