/*
 * One row of the temporal value table: a domain key, a date range read as inclusive by the caches,
 * and the value kept as an unparsed string that each cache converts.
 */
package com.fendatix.timerecording.temporalvalue;

import com.fendatix.generic.util.time.date.Category;

public class TemporalValue {
	public String domain;
	public Category dateFrom;
	public Category dateTo;
	public String value;
}
