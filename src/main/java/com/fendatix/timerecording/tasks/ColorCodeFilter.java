/*
 * Accepts only CalendarInfo items that have color codes, so the template picker lists just
 * categories able to supply colors.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.tasks.model.CategoryItem;

final class ColorCodeFilter implements TaskMatcher {
	final CatEditPanel owner;
	ColorCodeFilter(CatEditPanel owner) {
		this.owner = owner;
	}
	@Override
	public final boolean matches(CategoryItem obj) {
		if(!(obj instanceof CalendarInfo)) {
			return false;
		}
		CalendarInfo info = (CalendarInfo)obj;
		return info.hasColorCodes();
	}
}
