/*
 * Helpers that fill text views with a task name and attach pickers to them.
 * bindFilterButtonWithCallback shows the current name of a PrefValue and makes a click open the
 * category selection dialog. A ValueChangeHandler then stores the choice, refreshes the text and
 * forwards it to the optional extra callback. The setup methods gather distinct, sorted customer
 * or category names into TreeSets and open a SuggestionListDialog that writes the picked name into
 * an EditText.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

public final class SuggestionFields {

	public static void setSuggestionText(TextView view, PrefValue pref, int stringResId, boolean useTextViewFactory) {
		String text = TaskHelper.getDisplayName(pref.getIntValue(), false);

		// A value without a display name shows the fallback string resource instead of an empty
		// label.
		if ( text == null || text.length() == 0 ) {
			text = DimenUtil.getString(stringResId);
		}

		if (useTextViewFactory) {
			TextViewFactory.setStyledText(view, text);
		} else {
			view.setText(text);
		}
	}

	public static void bindFilterButton(Context parent, int filterMode, TextView view, PrefValue pref, int titleId, int defaultStringId) {
		bindFilterButtonWithCallback(parent, filterMode, view, pref, titleId, defaultStringId, null);
	}


	// used from export filter and settings
	public static void bindFilterButtonWithCallback(
			Context parent, int filterMode,
			TextView view, PrefValue pref, int titleId, int defaultStringId, TaskCallback taskCallback) {

		setSuggestionText(view, pref, defaultStringId, true);

		// The handler wraps the caller's callback, so the preference and label are updated before
		// that callback runs; a null taskCallback is allowed.
		TaskCallback innerCallback = new ValueChangeHandler(pref, view, defaultStringId, taskCallback);

		view.setOnClickListener(new OpenFilterClickListener(pref, filterMode, parent, titleId, innerCallback));
	}

	public static void setupCommonClients(Context parent, ArrayList<TaskRowViews> itemViews, EditText clientInput  ) {
		TreeSet<String> customer = new TreeSet<String>();
		for ( TaskRowViews v : itemViews ) {
			final String value;
			// Rows being edited contribute their current customer text and the others their stored
			// customer, so unsaved edits are offered as well.
			if ( v.selected) {
				value = v.customerText.getText().trim();
			} else {
				value = v.task.getCustomer();
			}
			if ( value.length() > 0 ) {
				customer.add(value);
			}
		}
		// The same set is passed as favourites and as all, so the sizes match and no "<...>" row
		// appears.
		showSuggestions(parent, R.string.commonClients, clientInput, customer, customer);
	}

	public static void setupClientSuggestions(Context parent, EditText clientInput ) {
		TreeSet<String> fav = new TreeSet<String>();
		TreeSet<String> all = new TreeSet<String>();
		for ( CalendarInfo item : TaskHelper.listAllItems() ) {
			String value = item.customer;
			if ( value != null && value.length() > 0  ) {
				// Active items form the first-pass list; all items with a customer appear only
				// after "<...>" is clicked.
				if ( item.isActive() ) {
					fav.add(value);
				}
				all.add(value);
			}
		}
		showSuggestions(parent, R.string.commonClients, clientInput, fav, all);
	}

	public static void setupCategorySuggestions(Context parent, EditText categoryInput  ) {
		TreeSet<String> fav = new TreeSet<String>();
		TreeSet<String> all = new TreeSet<String>();
		for ( CalendarInfo item : TaskHelper.listAllItems() ) {
			if ( item.isActive() ) {
				fav.add(item.name);
			}
			all.add(item.name);
		}
		showSuggestions(parent, R.string.commonCategories, categoryInput, fav, all);
	}

	private static void showSuggestions(Context parent, int titleId, EditText input, Collection<String> fav, Collection<String> all) {
		// Without favourites the first pass would be empty, so no dialog is opened at all.
		if ( fav.size() == 0 ) {
			return;
		}
		// In each caller fav is a subset of all, so different sizes mean hidden names exist; for
		// example, 3 favourites out of 5 names add the "<...>" row.
		boolean moreItem = all.size() != fav.size();
		ListDialog sd = new SuggestionListDialog(parent, titleId, fav, all, input, moreItem);
		sd.show(true);
	}

	public static PrefValue createEmptyTask() {
		// Holds "0", the same value ValueChangeHandler writes when the stored category is unknown.
		return new PrefValue("0");
	}

}
