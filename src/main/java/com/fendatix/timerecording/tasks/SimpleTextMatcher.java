/*
 * Matches an item by its label alone. Search text is matched as a prefix or substring of the
 * label, lower-cased in the matcher's locale, and filters go to FilterSetting.matches. The matcher
 * always reports itself active.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.util.breaks.FilterSetting;

public final class SimpleTextMatcher extends TextMatcher {

	private final boolean startsWith;

	public SimpleTextMatcher(boolean startsWith) {
		this.startsWith = startsWith;
	}

	@Override
	public final boolean matchesText(CategoryItem item, String text) {
		String value = item.getLabel();
		// An item without a label never matches the text.
		if(value==null){
			return false;
		}
		return startsWith
					 ? value.toLowerCase(locale).startsWith(text)
					 : value.toLowerCase(locale).contains(text);
	}

	@Override
	public final boolean matchesFilter(final CategoryItem item, FilterSetting fs) {
		return fs.matches(item.getLabel());
	}

	@Override
	public final boolean isActive() {
		return true;
	}

}
