/*
 * Fills spinners from OptionItem lists and reads back the id of the selected item rather than its
 * position. setupSpinner picks between a main list and a secondary list, depending on which one
 * holds the current value. It then installs SpinnerSelectionListener, which swaps in the secondary
 * list when the item with id 99999 is chosen.
 */
package com.fendatix.timerecording.prefs;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;

import java.util.ArrayList;

public final class SpinnerHelper {

	public static void setItems(Spinner spinner, int selectedInt, ArrayList<OptionItem> items) {
		// A negative position or one past the end falls back to the first item.
		if (selectedInt<items.size() && selectedInt>=0) {
			// ok
		} else {
			// invalid
			selectedInt = 0;
		}
		ArrayAdapter<OptionItem> adapter = new ArrayAdapter<OptionItem>(
				spinner.getContext(),
				android.R.layout.simple_spinner_item,
				items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(selectedInt);
		// Keeps the item list on the spinner under tag_spinner_items.
		spinner.setTag(R.id.tag_spinner_items, items);
	}

	public static int getSelectedValue(Spinner spinner) {
		// The cast holds because setItems fills adapters only with OptionItem.
		Object obj = spinner.getItemAtPosition(spinner.getSelectedItemPosition());
		return ((OptionItem)obj).getId();
	}

	public static void setSelectedValue(Spinner spinner, ArrayList<OptionItem> list, int value) {
		setItems(spinner, OptionItem.indexOfId(list, value), list);
	}
	
	public static void setupSpinner(
			Spinner spinner,
			OptionList options1,
			OptionList options2,
			int selectedValue, ObjectCallback listener) {
		
		// determine selected value and auto-setup of if/else options
		boolean contains1 = ArrayUtils.contains(options1.getValidIds(),selectedValue);
		boolean contains2 = ArrayUtils.contains(options2.getValidIds(),selectedValue);

		// A value found in neither list selects the first item of list 1. A value only in list 2
		// shows list 2. A value in list 1, even if also in list 2, shows list 1.
		if (!contains1 && !contains2) {
			// invalid
			setItems(spinner,0,options1.getItems());
		} else if (!contains1) {
			// handle option-2
			setSelectedValue(spinner,options2.getItems(),selectedValue);
		} else {
			// main list contains the id
			setSelectedValue(spinner,options1.getItems(),selectedValue);
		}

		// setup selection listener with additional logic when selecting
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(selectedValue,options2,spinner,listener));
		
	}

	public static void setupSpinner(
			Spinner spinner,
			OptionList options1,
			OptionList options2,
			int selectedValue) {
		// With a null callback, selections still switch lists but are not reported.
		setupSpinner(spinner,options1,options2,selectedValue,null);
		
	}

	
}
