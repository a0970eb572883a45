/*
 * Orders task items for the task list. The item with id 0 always comes first; the rest are ordered
 * by name and customer as sortMode chooses, then by sort number and id.
 */
package com.fendatix.timerecording.tasks;

import java.util.Comparator;

import com.fendatix.timerecording.tasks.model.CategoryItem;

final class TaskComparator
implements Comparator
{

	final int sortMode;

	TaskComparator(int sortMode) {
		super();
		this.sortMode = sortMode;
	}

	@Override
	public final int compare(Object one, Object two)
	{
		CategoryItem i1 = (CategoryItem)one;
		CategoryItem i2 = (CategoryItem)two;
		int result = 0;
		if (i1.getId() == 0) {
			result = -99;
		} else if (i2.getId() == 0) {
			result = 99;
		} else {
			if (this.sortMode == 2)
			{
				// CUSTOMER + TASK
				if (i1.getCustomer().length() == 0 && i2.getCustomer().length() > 0)
				{
					result = 1;
				} else if (i1.getCustomer().length() > 0 && i2.getCustomer().length() == 0)
				{
					result = -1;
				} else {
					result = i1.getCustomer().compareTo(i2.getCustomer());
				}
				if (result == 0)
				{
					result = i1.getName().compareTo(i2.getName());
				}
			} else if(this.sortMode==1){
				// TASK + CUSTOMER
				result = i1.getName().compareTo(i2.getName());
				if (result == 0)
				{
					if (i1.getCustomer().length() == 0 && i2.getCustomer().length() > 0)
					{
						result = 1;
					} else if (i2.getCustomer().length() == 0 && i1.getCustomer().length() > 0)
					{
						result = -1;
					} else {
						result = i1.getCustomer().compareTo(i2.getCustomer());
					}
				}
			}
			if (result == 0)
			{
				// Ties, and every pair in other modes such as 0 and 3, fall back to sortNr and
				// then id; signum limits the result to -1, 0 or 1.
				result = Integer.signum(i1.getSortNr() - i2.getSortNr());
				if(result==0) {
					result = Integer.signum(i1.getId() - i2.getId());
				}
			}
		}
		return result;
	}

}
