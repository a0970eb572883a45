/*
 * Supplies report content by rerunning the owning Exporter's export and casting its result to
 * ReportContent.
 */
package com.fendatix.timerecording.export;

import com.fendatix.timerecording.export.writer.ReportContent;

final class ExportRunner implements ItemSupplier {

	final Exporter owner;

	ExportRunner(Exporter owner) {
		this.owner = owner;
	}

	@Override
	public final ReportContent getItem() {
		return (ReportContent) owner.runExport();
	}

}
