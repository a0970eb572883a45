/*
 * Edits the filter string of one stored balance filter, and builds summary options from such a
 * string. The dialog and buildSummaryOptions wire the same layout the same way. Each binds a
 * FilterState, creates FilterFields and field converters, creates a FilterController, and applies
 * the stored filter text from value1. On save the controller is written back into value1 and the
 * entry is handed to onDone. buildSummaryOptions repeats the setup on an inflated layout that is
 * never shown, so the builder can run filters without the dialog.
 */
package com.fendatix.timerecording.balance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.export.filter.FilterController;
import com.fendatix.timerecording.export.filter.FilterField;
import com.fendatix.timerecording.export.filter.FilterFieldCollector;
import com.fendatix.timerecording.export.filter.FilterFields;
import com.fendatix.timerecording.export.filter.FilterState;
import com.fendatix.timerecording.export.filter.FilterStringWriter;
import com.fendatix.timerecording.export.filter.HistoryLookup;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.summary.SummaryOptions;
import com.fendatix.timerecording.tasks.TaskFilter;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.breaks.ViewFinder;

public final class FilterDialog extends CustomDialog implements DialogActions {

    public FilterDialog(Context context, CorrectionEntry ent, ObjectCallback onDone) {
        super(context);
        this.context = context;
        this.entry = ent;
        this.onDone = onDone;
    }

    private final Context context;
    private final CorrectionEntry entry;
    private final ObjectCallback onDone;

    /**
     * One state per dialog, bound to the views before the fields and controller are created from
     * them.
     */
    private final FilterState state = new FilterState();

    private FilterFields fields;
    private FilterController filterController;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PlainDialogs.showPlainDialog(this,
                R.layout.balance_tracker_filter_def, R.layout.buttons_save_cancel);
        setTitle(R.string.balanceTrackerDataImport);
        DialogButtons.setupDialogButtons(this);

        // set-up
        state.bind(this);
        this.fields = new FilterFields(this, null);
        FilterField[] converter = new FilterFieldCollector(this).collect();
        filterController = new FilterController(state, fields, converter);
        // attach comes after the controller exists, since it takes the controller as an argument.
        state.attach(context, filterController);

        // lookup
        HistoryLookup.install(this, R.id.exportFilterHistoryLookup);

        // initial entry
        if (StringUtils.hasText(entry.record.value1)) {
            // A new entry with an empty value1 keeps the controller defaults.
            filterController.applyFilterString(entry.record.value1);
        }

        // click the filter panel toggle once the view is laid out
        View filterToggle = this.findViewById(R.id.exportFilterPanelToggle);
        filterToggle.post(new PanelToggleRunnable(this, filterToggle));
    }

    @Override
    public void onPositive() {
        // The filter string reflects the current widget state and replaces value1 in the entry
        // that onDone receives.
        String filterString = new FilterStringWriter().write(filterController);
        entry.record.value1 = filterString;
        onDone.onValue(entry);
        dismiss();
    }

    @Override
    public void onNegative() {
        // Cancelling leaves the entry unchanged and does not call onDone.
        dismiss();
    }

    public static SummaryOptions buildSummaryOptions(Context context, CorrectionEntry entry) {
        // Inflating the dialog's own layout gives the fields and converters the same views to read
        // as in the dialog.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.balance_tracker_filter_def, null);
        ViewFinder wrapper = new ViewFinder(layout);
        //
        FilterState state = new FilterState();
        state.bind(wrapper);
        FilterFields fields = new FilterFields(wrapper, null);
        FilterField[] converter = new FilterFieldCollector(wrapper).collect();
        FilterController controller = new FilterController(state, fields, converter);
        controller.applyFilterString(entry.record.value1);
        // The task filter takes the selections after the filter string has been applied to them.
        TaskFilter filter = new TaskFilter(fields.primarySelection, fields.secondarySelection);
        return new SummaryOptions(filter, controller);
    }

}
