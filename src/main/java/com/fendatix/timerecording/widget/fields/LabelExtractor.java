package com.fendatix.timerecording.widget.fields;

/**
 * Gives the label an item is sorted by.
 */
public interface LabelExtractor {

	String getLabel(Object item);
}
