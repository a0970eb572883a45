/*
 * Offers a single details entry for one date on the balance list. Choosing it opens the report for
 * that date and shows the activity's refresh icon.
 */
package com.fendatix.timerecording.balance;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.View;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.format.DateFormatter;
import com.fendatix.timerecording.changelog.report.ReportLauncher;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ContextMenuBase;

final class CategoryContextMenu extends ContextMenuBase {
    final BalanceTrackerActivity owner;
    final Category category;

    CategoryContextMenu(BalanceTrackerActivity owner, Context context, View view, Category category) {
        this.owner = owner;
        this.category = category;
        super(context, view);
    }

    @Override
    public final void onItemSelected(int id) {
        // Id 1 is the only item that buildMenu adds.
        if (id == 1) {
            Filter f = Filter.create(1, category);
            // The casts require owner.activity to be an Activity and owner.dataSource to be a
            // TimeEditHost; otherwise a ClassCastException is thrown.
            ReportLauncher.open(
                    (Activity) owner.activity,
                    f, (TimeEditHost) owner.dataSource);
            owner.setRefreshIconVisible(true);
        }
    }

    @Override
    public final void buildMenu(Menu menu) {
        // The label reads as the details text, then " | ", then the formatted date.
        addItem(1, owner.context.getString(R.string.commonDetails)
                + " | " + DateFormatter.formatDate(category));
    }
}
