/*
 * Supplies customer-based matrix columns. options wraps each category from
 * CategoryUtil.getCustomers(2) in a LabelAdapter and then appends two fixed labels with codes -995
 * and -996. idOf maps each booking segment to one of these codes, so MatrixBuilder can group
 * segments and keep only the labels whose codes occurred.
 */
package com.fendatix.timerecording.grid;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.filter.Label;
import com.fendatix.timerecording.filter.LabelAdapter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.TaskHelper;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.tasks.category.CategoryUtil;

import java.util.ArrayList;

public final class CustomerOptionProvider implements OptionProvider {
	@Override
	public final ArrayList options(Context context) {
		ArrayList categories = new ArrayList();
		ArrayList<CategoryItem> result = CategoryUtil.getCustomers(2);
		for (CategoryItem categoryItem : result) {
			ActiveCategory activeCategory = (ActiveCategory) categoryItem;
			categories.add(new LabelAdapter(activeCategory));
		}
		categories.add(new Label(-995,context,R.string.categoryNone));
		categories.add(new Label(-996,context,R.string.customerNone));
		return categories;
	}

	@Override
	public final int idOf(BookingSegment entry) {
		int id;
		// A segment with refId 0 goes under -995. A referenced task with a description goes under
		// the id CategoryUtil.findId returns for that text. One without text goes under -996.
		if (entry.refId==0) {
			id = -995;
		}
		else {
			String customer = TaskHelper.getDescription(entry.refId);
			if ( StringUtils.hasText(customer) ) {
				id = CategoryUtil.findId(customer);
			}
			else {
				id = -996;
			}
		}
		return id;
	}

	@Override
	public final FilterLabel fromText(String desc) {
		// Uses the text for both constructor arguments, whereas TaskOptionProvider passes an empty
		// second argument.
		return new Label(desc,desc);
	}
	
}
