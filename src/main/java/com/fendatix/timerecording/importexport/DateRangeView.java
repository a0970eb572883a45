/*
 * Builds the stamp dialog's date section: a padded layout holding the from/to date tile. The
 * DateRangeTile is stored back on the dialog, where getRange and onReady read it.
 */
package com.fendatix.timerecording.importexport;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.ViewFinder;

final class DateRangeView extends CustomViewDialog {

    final StampExportDialog dialog;

    DateRangeView(StampExportDialog dialog) {
        super(dialog);
        this.dialog = dialog;
    }

    @Override
    public final View createView() {
        LinearLayout linearLayout = new LinearLayout(dialog.context);
        DimenUtil.setPadding(linearLayout, 0, 0, 0, 10);

        LayoutInflater inflater = LayoutInflater.from(dialog.context);
        linearLayout.addView(inflater.inflate(R.layout.tile_date_from_to, null));

        Category begin = DateUtil.startOfMonth(TimeZoneProvider.today());
        // The default end is the last day of the current month, one month after the first day
        // minus one day; for a 30-day month begin is day 1 and end is day 30.
        Category end = DateUtil.addDays(DateUtil.addMonths(begin, +1), -1);

        String prefsKey = "DateRange.StampsExpImp";
        ViewFinder internalDesc = new ViewFinder(linearLayout);
        // dialog.dateRange stays null until this runs, so the dialog methods that read it depend
        // on this view being built first.
        dialog.dateRange = new DateRangeTile(dialog.context, internalDesc, prefsKey, begin, end);
        return linearLayout;
    }
}
