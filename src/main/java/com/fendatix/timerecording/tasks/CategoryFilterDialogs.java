/*
 * Builds the label list for the customer filter dialog and opens it. An "all" entry comes first,
 * then one label per item from CategoryUtil.getCustomers(flag). For flags 1 and 2, the labels of
 * favourite, non-archived entries also go into a set that the dialog highlights.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import java.util.ArrayList;
import java.util.HashSet;

public final class CategoryFilterDialogs {

	public static void showCategoryFilter(Context context, CategorySelectionBase callback, String currentValue, int flag) {
		ArrayList<Object> labels = new ArrayList<>();
		HashSet<CharSequence> highlighted = new HashSet<>();

		boolean highlightBold = (flag == 2 || flag == 1);
		ArrayList<CategoryItem> items = CategoryUtil.getCustomers(flag);
		// Index 0 is the "all" row, which ClientListFilterDialog turns into an empty filter value,
		// so each label sits one position after its item.
		labels.add(context.getString(R.string.categoryFilterAll));
		for (CategoryItem item : items) {
			labels.add(item.getLabel());
			if (highlightBold) {
				// Only reached for flags 1 and 2, where each item is read as an ActiveCategory to
				// check its archived and favorite fields.
				ActiveCategory category = (ActiveCategory) item;
				boolean isFav = !category.archived && category.favorite;
				if ( isFav ) {
					highlighted.add(item.getLabel());
				}
			}
		}
		ClientListFilterDialog dialog = new ClientListFilterDialog(context, currentValue, items, labels, highlightBold, highlighted, callback);
		dialog.show(true);
	}

}
