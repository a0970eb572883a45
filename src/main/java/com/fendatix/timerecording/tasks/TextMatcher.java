/*
 * Base for category search matchers. create picks the field-aware or the label-only variant from
 * the display options, and each matcher captures the default locale when constructed.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.util.breaks.FilterSetting;

import java.util.Locale;

public abstract class TextMatcher {

	protected final Locale locale;

	TextMatcher(){
		this.locale = Locale.getDefault();
	}

	public static TextMatcher create(FilterSetting fs){
		int fieldFilter = DisplayOptions.getColumnFlags();
		// Mode 1 selects prefix matching, which is also passed to the filter when one is given;
		// any positive column flags choose FieldTextMatcher.
		boolean startsWithVariant = DisplayOptions.getMidLeftMode()==1;
		if(fs!=null){
			fs.setStartsWith(startsWithVariant);
		}
		return fieldFilter > 0 ? new FieldTextMatcher(fieldFilter, startsWithVariant)
				               : new SimpleTextMatcher(startsWithVariant);
	}

	public abstract boolean matchesText(CategoryItem item, String text);
	public abstract boolean matchesFilter(CategoryItem item, FilterSetting fs);
	public abstract boolean isActive();
}
