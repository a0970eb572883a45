/*
 * Implemented by items that provide a string key; StringListPrefs stores these keys.
 */
package com.fendatix.timerecording.editdialog;

public interface KeyedItem {
	String getKey();
}
