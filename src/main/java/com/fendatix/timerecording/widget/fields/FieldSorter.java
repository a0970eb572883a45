package com.fendatix.timerecording.widget.fields;

import com.fendatix.common.util.StringUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts items into a stored order of labels ("a,b,c"). Items whose label the order does not name
 * go last, in the order they had; the sort is stable.
 */
public final class FieldSorter {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void sort(List items, String order, final LabelExtractor extractor) {
		final List<String> labels = Arrays.asList(StringUtils.split(order, ","));
		Collections.sort(items, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return Integer.compare(position(extractor.getLabel(lhs)), position(extractor.getLabel(rhs)));
			}

			private int position(String label) {
				int i = label != null ? labels.indexOf(label) : -1;
				return i >= 0 ? i : Integer.MAX_VALUE;
			}
		});
	}
}
