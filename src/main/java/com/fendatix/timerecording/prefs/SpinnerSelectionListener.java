/*
 * Reacts to spinner selections. The id 99999 replaces the items with the second option list,
 * selecting the last real value, and opens the dropdown. Any other id is recorded and passed to
 * the callback.
 */
package com.fendatix.timerecording.prefs;

import android.widget.Spinner;

import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ItemSelectedListenerBase;

final class SpinnerSelectionListener extends ItemSelectedListenerBase {
	
	final int initValue;
	final OptionList options2;
	final Spinner spinner;
	final ObjectCallback listener;
	
	/**
	 * Starts as initValue and changes only on non-99999 selections, so it picks the entry
	 * preselected in the second list.
	 */
	int lastSelectedValue;
	
	SpinnerSelectionListener(int initValue, OptionList options2, Spinner spinner, ObjectCallback listener) {
		this.initValue=initValue;
		this.options2=options2;
		this.spinner=spinner;
		this.listener=listener;
		this.lastSelectedValue=initValue;
	}

	@Override
	public void onItemSelected(int position) {
		
		// value 99999 switches the spinner to the second list of options
		int myValue = SpinnerHelper.getSelectedValue(this.spinner);
		if (myValue==99999) {
			// show second list of options
			int ss = OptionItem.indexOfId(this.options2.getItems(), this.lastSelectedValue); 
			SpinnerHelper.setItems(spinner, ss, this.options2.getItems());
			// performClick opens the dropdown at once, so the user can choose from the second list
			// without another tap.
			this.spinner.performClick();

		} else {
			
			this.lastSelectedValue = myValue;
			if (listener!=null) {
				listener.onValue(myValue);
			}
		}

	}
	
}
