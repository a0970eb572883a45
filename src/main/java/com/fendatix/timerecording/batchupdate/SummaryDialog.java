/*
 * Confirmation dialog that lists each collected from ⇒ to pair with its number of matched
 * segments. Each pair becomes one line of colored category labels, built with the owner dialog's
 * helpers, followed by a count line. The first button passes the data on to the progress step.
 */
package com.fendatix.timerecording.batchupdate;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;

final class SummaryDialog extends ButtonDialog2 {

    final TaskBatchUpdateDialog owner;
    final BatchData data;

    SummaryDialog(TaskBatchUpdateDialog owner, final Context context, final String title, final int[] buttons, final BatchData data) {
        // The fields are assigned before the super call, so they are already set while the
        // ButtonDialog2 constructor runs.
        this.owner = owner;
        this.data = data;
        super(context, title, buttons);
    }

    private TextView createCell(int categoryId) {
        TextView view = owner.createLabel("");
        // The id is wrapped in a PrefValue as text, the same form the table rows use, so
        // SuggestionFields can fill the label from it.
        PrefValue val = new PrefValue(Integer.toString(categoryId));
        SuggestionFields.setSuggestionText(view, val, R.string.categoryNone, false);
        TaskBatchUpdateDialog.applyColor(view, categoryId);
        return view;
    }

    @Override
    public View getContentView() {
        LinearLayout body = UiHelper.newVerticalLayout(owner.context);

        Iterator i = data.ranges.iterator();
        while(i.hasNext()) {

            RangeItem item = (RangeItem)i.next();
            final int cnt = item.items.size();
            TextView bullet = owner.createLabel("• ");
            TextView from = createCell(item.from);
            TextView arrow = owner.createLabel(" ⇒ ");
            TextView to = createCell(item.to);
            View line = UiHelper.horizontalLayout(owner.context, bullet, from, arrow, to);
            body.addView(line);

            final String cntInfo = "  " + owner.context.getString(R.string.commonWorkUnits)+": "+cnt;
            TextView info = new TextView(owner.context);
            // A pair has zero segments when no segment in the range carries its from id; only that
            // case uses the variant formatting.
            info.setText(cnt==0 ? UiHelper.formatSpannableVariant(cntInfo) : UiHelper.formatSpannable(cntInfo));
            body.addView(info);

        }
        DimenUtil.setPadding(body, 4, 4, 4, 4);
        // Wrapped in a horizontal scroll so wide lines can scroll.
        return UiHelper.wrapHorizontalScroll(owner.context, body);
    }

    @Override
    public void onButton1() {
        // Passes the batch dialog, not this summary, as the dialog that ProgressTask dismisses on
        // success.
        data.showProgress(owner);
    }

}
