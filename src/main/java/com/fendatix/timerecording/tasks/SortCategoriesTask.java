/*
 * Saves task sort numbers that were already renumbered, then refreshes the list dialog. run stores
 * the whole list through statsStore. onSuccess reloads the table and shows a done message, using
 * sortStart as the string resource.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;

import com.fendatix.timerecording.db.DatabaseTask;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.util.UiHelper;

import java.util.ArrayList;

final class SortCategoriesTask extends DatabaseTask {

	final CategoryListDialog owner;
	final ArrayList categories;
	final int sortStart;
	
	SortCategoriesTask (CategoryListDialog owner, Context context, ArrayList categories, int sortStart) {
		this.owner = owner;
		this.categories = categories;
		this.sortStart = sortStart;
		super(context);
	}
	
	@Override
	public void run() {
		DbFacade.statsStore.saveCategories(categories);
	}
	
	@Override
	public void onSuccess() {
		owner.onReload();
		UiHelper.showDoneToast(owner.context,sortStart);
	}
	
}
