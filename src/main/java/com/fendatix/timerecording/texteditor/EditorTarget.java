/*
 * Identifies what a note belongs to: either a category alone or a category plus an extra value.
 * Targets are compared and hashed by a string key built from the kind, the category id and, for
 * the extended kind only, the extra value's text.
 */
package com.fendatix.timerecording.texteditor;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;

/**
 * Target class to map Category plus (potentially) arbitrary extra data
 */
public final class EditorTarget {

	/**
	 * 1 for a plain category, 2 for a category with extra data; only 2 puts the extra into the
	 * key.
	 */
	private final int kind;

	public final Category source;

	public final DateTimeFormatter extra;

	// Category only
	public static EditorTarget ofCategory(Category category) {
		return new EditorTarget(1, category, null);
	}

	public static EditorTarget ofItem(Filter activity) {
		// Uses the filter's start category as kind 1, so two items with the same start category
		// compare equal.
		return new EditorTarget(1, activity.start, null);
	}

	public static EditorTarget ofBooking(BookingSegment booking) {
		return new EditorTarget(2, booking.getCategory(), booking.getStartKey());
	}

	public static EditorTarget ofCategoryWithExtra(Category category, DateTimeFormatter extra) {
		return new EditorTarget(2, category, extra);
	}

	private EditorTarget(int kind, Category source, DateTimeFormatter extra) {
		this.kind = kind;
		this.source = source;
		this.extra = extra;
	}

	public final boolean isExtended() {
		return this.kind == 2;
	}

	private String toKey() {
		// For kind 2, extra must be non-null because toString is called on it. Example: category
		// id 5 with no extra gives the key "1.5".
		String extraText = isExtended() ? extra.toString() : "";
		return this.kind + "." + this.source.getId() + extraText;
	}

	@Override
	public final boolean equals(Object pOther) {
		if (pOther instanceof EditorTarget) {
			EditorTarget other = (EditorTarget) pOther;
			return other.toKey().equals(this.toKey());
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return toKey().hashCode();
	}

}
