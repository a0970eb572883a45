/*
 * Dialog that collects a template day, a target date range, an overwrite flag and the active
 * weekdays for copying one day onto a range. The constructor shows the dialog itself, and that
 * runs onCreate, which fills the widget fields. The positive button only opens
 * CopyDaysConfirmDialog; its save task later reads overwriteCheckBox and context from this
 * instance, so those fields must stay set while the dialog is open.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TableLayout;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.generic.util.time.date.Category;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.time.date.TimeZoneProvider;
import com.fendatix.timerecording.editdialog.widgets.WeekdaySelector;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DateRangeTile;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.breaks.DatePicker2;
import com.fendatix.timerecording.util.breaks.ViewFinder;

public final class CopyDaysDialog extends CustomDialog implements DialogActions {

    final TimeEditHost parent;
    final Context context;

    DatePicker2 templateDayPicker;
    DateRangeTile dateRange;
    CheckBox overwriteCheckBox;
    WeekdaySelector activeDaysView;

    public CopyDaysDialog(TimeEditHost parent) {
        super(parent.getContext());
        this.parent = parent;
        this.context = getContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Showing runs onCreate, so the widget fields are set before the constructor returns and
        // before genericOptsKey is written.
        show();
        CopyDaysDialog2.genericOptsKey.setValue('d');
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlainDialogs.showPlainDialog(this, R.layout.copy_day_to_range, R.layout.buttons_save_cancel);
        setTitle(R.string.copyDaysTitle);
        // By default the template is today and the target range runs from tomorrow to six days
        // later; a Monday template gives Tuesday through the following Monday.
        Category templateDay = TimeZoneProvider.today();
        Category startDate = DateUtil.addDays(templateDay, 1);
        Category endDate = DateUtil.addDays(startDate, 6);

        ViewFinder callback = new ViewFinder(this);
        // The picker is bound through a ViewFinder on this dialog, so it can only be built after
        // the layout is set above.
        templateDayPicker = new DatePicker2(context, callback, templateDay, R.id.copyDaysTemplateDay, 0);

        dateRange = new DateRangeTile(null, parent, this, startDate, endDate);

        overwriteCheckBox = (CheckBox) findViewById(R.id.copyDaysOverwrite);
        // Starts unchecked; the save task reads the box when it runs, not when the dialog opens.
        overwriteCheckBox.setChecked(false);

        activeDaysView = new WeekdaySelector(0);
        activeDaysView.addTo(context, (TableLayout) findViewById(R.id.copyDaysActiveDays));

        DialogButtons.setupDialogButtons(this);
        PlainDialogs.setButtonTexts(this, R.string.copyDaysTitle, R.string.buttonClose);
        // The shared setup runs last, after every widget field it may touch exists.
        CopyDaysDialog2.setupDialog(this, parent, false);
    }

    @Override
    public final void onNegative() {
        dismiss();
    }

    @Override
    public final void onPositive() {
        // Nothing is copied here; the first button of the confirmation dialog starts the save.
        new CopyDaysConfirmDialog(this, context,
                DimenUtil.getString(R.string.copyDaysTitle),
                R.string.buttonOk, R.string.buttonCancel);
    }

}
