/*
 * One loaded stored range: start and end are inclusive indices from the owning cache's indexFor,
 * and value is the converted Long or Float.
 */
package com.fendatix.timerecording.temporalvalue;

final class CachedRange {
	int start;
	int end;
	Object value;
}
