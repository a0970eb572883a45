/*
 * List dialog for choosing a customer filter value. CategoryFilterDialogs supplies the labels
 * (with "all" at index 0), the items and the highlight set. addItems creates a ClientFilterItem
 * per label, marks the one equal to currentValue as checked and keeps it in selectedItem. The
 * stored "ClientListFilter" FilterSetting can hide rows. setupExtra attaches a filter action whose
 * FilterLoadListener swaps in a new setting and rebuilds the rows.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.changelog.dialog.SelectableItem;
import com.fendatix.timerecording.changelog.theme.DialogContent;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.FilterSetting;

import java.util.ArrayList;
import java.util.HashSet;

final class ClientListFilterDialog extends ListDialog {

	final ArrayList values;
	final ArrayList labels;
	final String currentValue;
	final boolean highlightBold;
	final HashSet highlighted;
	final CategorySelectionBase callback;
	/**
	 * Row whose value equals currentValue, or null; ShowAllClickListener scrolls to it.
	 */
	SelectableItem selectedItem;
	FilterSetting clientFilter = FilterSetting.load("ClientListFilter");

	ClientListFilterDialog(Context context, String currentValue, ArrayList values, ArrayList labels, boolean highlightBold, HashSet highlighted, CategorySelectionBase callback) {
		super(context, 2);
		this.currentValue = currentValue;
		this.values = values;
		this.labels = labels;
		this.highlightBold = highlightBold;
		this.highlighted = highlighted;
		this.callback = callback;
	}

	@Override
	public final String getTitle() {
		return context.getString(R.string.prefsCustomerFilter);
	}

	@Override
	public final void addItems() {
		// values holds only the real customers, without the "all" row; for example, 15 customers
		// plus a non-blank current value add the footer.
		if ( values.size() >= 15 ) { // only show this item when the list is big enough
			if ( StringUtils.isNotBlank(currentValue) ) {
				new ShowAllFooter(this);
			}
		}
		for ( int i=0; i<labels.size(); i++ ) {
			String value;
			// The "all" row carries an empty value, so an empty currentValue checks it.
			if ( i == 0 ) {
				value = "";
			} else {
				value = (String) labels.get(i);
			}
			// The "all" row is never hidden; other rows are skipped while the filter is active and
			// does not match their label.
			if ( i > 0 &&  FilterSetting.isActive(clientFilter) && !clientFilter.matches(value) ) {
				continue;
			}
			SelectableItem item = new ClientFilterItem(this, i, value);
			if ( value.equals(currentValue) ) {
				item.checked = true;
				selectedItem = item;
			}
		}
	}

	@Override
	public final DialogContent createRootItem() {
		return defaultContent();
	}

	@Override
	public final void setupExtra() {
		DialogHelper.setupTitle(this, getTitle(), null);
		DialogActions.addFilterAction(this, "ClientListFilter", new FilterLoadListener(this), clientFilter);
	}

}
