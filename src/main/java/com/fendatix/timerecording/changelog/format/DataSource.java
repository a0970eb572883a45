package com.fendatix.timerecording.changelog.format;

/**
 * Where the groups summed up for a report come from; ExportTotals keeps it with its sums.
 */
public interface DataSource {
}
