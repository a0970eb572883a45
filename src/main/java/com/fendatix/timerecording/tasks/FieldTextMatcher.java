/*
 * Matches category items against search text or a filter, using only the fields a bitmask selects.
 * Bits 1, 2, 4 and 8 pick the four search fields of a CalendarInfo. An ActiveCategory is checked
 * by its lower-cased value under bit 2. startsWith switches text matching between prefix and
 * substring.
 */
package com.fendatix.timerecording.tasks;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.util.breaks.FilterSetting;

public final class FieldTextMatcher extends TextMatcher {

	private final int bitmask;
	private final boolean startsWith;

	public FieldTextMatcher(int bitmask, boolean startsWith) {
		this.bitmask = bitmask;
		this.startsWith = startsWith;
	}

	private boolean hasFlag(int bit) {
		return (bitmask & bit) > 0;
	}

    private boolean matchesField(int bit, String value, String text) {
        // A null field never matches.
        return hasFlag(bit) && value != null && (startsWith ? value.startsWith(text) : value.contains(text));
    }

	@Override
	public final boolean matchesText(CategoryItem item, String text) {
		if(item instanceof CalendarInfo){
			final CalendarInfo task = (CalendarInfo)item;
			String[] fields = task.getSearchFields(locale);

            // Example: bitmask 5 checks only fields[0] and fields[2], and the first hit returns
            // true.
            if (matchesField(1, fields[0], text)) return true;
            if (matchesField(2, fields[1], text)) return true;
            if (matchesField(4, fields[2], text)) return true;
            if (matchesField(8, fields[3], text)) return true;
		}
        // A CalendarInfo without a hit falls through to here and matches only if it is also an
        // ActiveCategory.
        return item instanceof ActiveCategory && matchesField(2, StringUtils.lowerCase(((ActiveCategory) item).value, this.locale), text);
	}

    private boolean matchesFieldFilter(int bit, String value, FilterSetting fs) {
        // Filter matching uses the same bits but leaves the comparison to
        // FilterSetting.matchesField.
        return hasFlag(bit) && fs.matchesField(value);
    }

	@Override
	public final boolean matchesFilter(CategoryItem item, FilterSetting fs) {
		if(item instanceof CalendarInfo){
			final CalendarInfo task = (CalendarInfo)item;
			String[] fields = task.getSearchFields(locale);

            if (matchesFieldFilter(1, fields[0], fs)) return true;
            if (matchesFieldFilter(2, fields[1], fs)) return true;
            if (matchesFieldFilter(4, fields[2], fs)) return true;
            if (matchesFieldFilter(8, fields[3], fs)) return true;
		}
        return item instanceof ActiveCategory && matchesFieldFilter(2, StringUtils.lowerCase(((ActiveCategory) item).value, this.locale), fs);
	}

	@Override
	public final boolean isActive() {
        // Reports active only while bit 1 is in the mask.
        return hasFlag(1);
	}

}
