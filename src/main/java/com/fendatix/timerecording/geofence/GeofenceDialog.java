/*
 * Builds the geofence settings dialog. It loads the stored entries once, then builds one
 * collapsible row per entry: a header TextView plus a details panel of widgets. Each row's widgets
 * are kept in a GeoPoint in points, and the shared listeners read that GeoPoint back from view
 * tags. A location lookup goes through LocationLookupTask, which stores the dialog in the static
 * instanceRef and the row in pendingPoint; onLocationPicked then reads both to write the picked
 * coordinates into that row. Save hands the row state to GeofenceSaveAction, and cancel just
 * dismisses the dialog.
 */
package com.fendatix.timerecording.geofence;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendatix.common.util.CustomDialog;
import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.export.format.ExportStatusFormat;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.OptionList;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.prefs.SpinnerHelper;
import com.fendatix.timerecording.tasks.SuggestionFields;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DialogButtons;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.PlainDialogs;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.LongClickListenerBase;
import com.fendatix.timerecording.view.NonFocusingEditText;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GeofenceDialog extends CustomDialog implements DialogActions
{
    /**
     * One GeoPoint per loaded entry, in the same order as entries. ActiveCheckListener searches
     * this list for the next id.
     */
    final ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
    private final ArrayList<GeofenceEntry> entries;
    final Context context;
    final TimeEditHost host;
    final ObjectCallback callback;
    /**
     * Static because onLocationPicked is static and receives only the Intent. The SoftReference
     * lets the dialog be collected while the picker is open, in which case the result is dropped.
     */
    static SoftReference<GeofenceDialog> instanceRef;

    CheckBox enabledBox;
    CheckBox homescreenBox;
    /**
     * Created on the first lookup from the host's activity and reused for later lookups in this
     * dialog.
     */
    LocationPickerController pickerController;
    /**
     * Row that is waiting for a picked location. Set in LocationLookupTask.onReady and read by
     * onLocationPicked.
     */
    GeoPoint pendingPoint;
    /**
     * Built in onCreate. Every row's radius spinner gets both lists.
     */
    private OptionList checkInRadii;
    private OptionList checkOutRadii;

    private final int titleRes = R.string.geofencePrefLabel;
    private ClickListenerBase rowClickListener;
    private LongClickListenerBase longClickListener;

    public GeofenceDialog(Context context, TimeEditHost host, ObjectCallback callback) {
        super(context);
        this.context = context;
        this.host = host;
        this.callback = callback;
        // Entries are loaded once here, before onCreate builds the rows, so later changes to
        // storage are not reflected while the dialog is open.
        this.entries = GeofenceHelper.loadGeofences(context, 1);
        // A window feature must be requested before the content is set, and the content is set
        // later in onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    // starts the location lookup for the given point
    static void startLocationLookup(GeofenceDialog dialog, GeoPoint point, View view) {
        // Constructing the task is enough. Its onReady later opens the picker menu for this point,
        // anchored at the given view.
        new LocationLookupTask(dialog, dialog.context, dialog, point, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(titleRes);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        enabledBox = new CheckBox(context);
        // Starts from the stored global flag. ActiveCheckListener also ticks it whenever a row is
        // activated.
        enabledBox.setChecked(GeofenceFlags.isLocationEnabled(context));
        enabledBox.setText(
            StringUtils.combineLabels(context, R.string.commonEnabledOption, R.string.geofencePrefLabel)
        );

        homescreenBox = new CheckBox(context);
        homescreenBox.setChecked(GeofenceFlags.isHomescreenCheckinEnabled(context));
        // The homescreen box text is built from the detail levels and rebuilt by ReloadCallback
        // after the settings panel closes.
        this.updateHomescreenText();

        layout.addView(TextViewFactory.createSectionTitle(context, R.string.commonSettings));
        layout.addView(enabledBox);
        layout.addView(homescreenBox);
        layout.addView(UiHelper.createSpacer(context, 2*7));

        // These listeners are created once and shared by every row. Each finds its row through the
        // GeoPoint set as the clicked view's tag, which is why every wired view gets
        // setTag(point).
        final ClickListenerBase rowToggleListener = new RowToggleListener(this, ClickListenerBase.DEFAULT_TARGET);
        final OnCheckedChangeListener activeCheckListener = new ActiveCheckListener(this);
        rowClickListener = new GeofenceRowEditListener(this);
        longClickListener = new CopyCoordinatesListener(this);

        // The check-in list uses the short radius choices and the check-out list uses the long
        // ones.
        this.checkInRadii = createRadiusOptions(GeofenceEntry.RADIUS_CHOICES_SHORT, true);
        this.checkOutRadii = createRadiusOptions(GeofenceEntry.RADIUS_CHOICES_LONG, false);

        // Computed before the loop because every row's visibility depends on it.
        final int lastActiveId = this.findLastActiveId(); // determines early rows for display

        final List<GeofenceEntry> ascending = this.entries;
        for (final GeofenceEntry entry : ascending) {

            GeoPoint point = new GeoPoint(context, entry);
            points.add(point);

            // data 1 header
            TextView header = TextViewFactory.createTextView(context, "");

            // data 2: details
            LinearLayout details = new LinearLayout(context);
            details.setOrientation(LinearLayout.VERTICAL);

            // Field widths are given in dp and converted to pixels once per row.
            final int prefEntryDimen = DimenUtil.dpToPx(180f);
            final int prefEntryDimenWide = DimenUtil.dpToPx(260f);
            final int prefEntryDimenShort = DimenUtil.dpToPx(60f);

            // data 2a: active row
            CheckBox activeCheck = new CheckBox(context);
            activeCheck.setChecked(point.entry.active);
            activeCheck.setText(R.string.commonActive);
            details.addView(activeCheck);
            point.activeBox = activeCheck;

            // data 2b: location row

            // location label
            String text1 = context.getString(R.string.edtoolsGeoLocation).toUpperCase(Locale.getDefault());
            String labelBase = StringUtils.formatHeading(text1);
            // A tap goes to GeofenceRowEditListener and a long press to CopyCoordinatesListener.
            // Both get the row from this tag.
            TextView txTitleA = TextViewFactory.createTextView(context, labelBase, 0);
            txTitleA.setTag(point);
            txTitleA.setTypeface(Typeface.DEFAULT_BOLD);
            txTitleA.setOnClickListener(rowClickListener);
            txTitleA.setOnLongClickListener(longClickListener);
            txTitleA.setLongClickable(true);
            TextViewFactory.applySpan(txTitleA, labelBase, 1, labelBase.length() - 1, 0, labelBase.length());

            // check mark
            TextView txCheckMark = new TextView(context);
            txCheckMark.setTypeface(Typeface.DEFAULT_BOLD);
            DimenUtil.setPaddingDp(txCheckMark, 12, 0, 12,0);
            point.statusView = txCheckMark;
            // statusView must be assigned first, because updateStatus writes the check mark into
            // it.
            point.updateStatus();

            // -- add both views
            LinearLayout locationLayout = UiHelper.centeredRow(
                context, txTitleA, txCheckMark
            );
            DimenUtil.setPaddingDp(locationLayout, 0, 8, 0, 2);
            details.addView(locationLayout);

            // data 2c: label, radius, checkin/-out offset row(s)
            TextView lbLabel = createLabel(R.string.commonLabel);

            EditText labelEdit = new NonFocusingEditText(context);
            labelEdit.setText(point.entry.label);
            labelEdit.setSingleLine();
            labelEdit.setWidth(prefEntryDimen);
            labelEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            point.labelEdit = labelEdit;

            details.addView(UiHelper.centeredRow(context, lbLabel, labelEdit));

            // radius spinner
            TextView txRadiusLabel = createLabel(R.string.geofenceRadiusMeters);
            Spinner radiusSpinner = new Spinner(context);
            // The spinner gets both radius lists and preselects the entry's stored radius.
            SpinnerHelper.setupSpinner(radiusSpinner, checkInRadii, checkOutRadii, point.entry.radius);
            point.radiusSpinner = radiusSpinner;

            // offset minutes
            final TextView txOffsetLabel = createLabel(
                context.getString(R.string.geofenceOffsetMinutes) + "\n" +
                StringUtils.formatHeading(context.getString(R.string.actionCheckIn))
                );
            EditText checkInEdit = new NonFocusingEditText(context);
            // formatMinutes turns a null offset into an empty field.
            checkInEdit.setText(GeofenceEntry.formatMinutes(point.entry.checkInMinutes));
            checkInEdit.setSingleLine();
            checkInEdit.setWidth(prefEntryDimenShort);
            // Signed input allows negative minute offsets.
            checkInEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
            point.checkInEdit = checkInEdit;
            //
            final TextView txOffsetLabelOut = createLabel(
                context.getString(R.string.geofenceOffsetMinutes) + "\n" +
                StringUtils.formatHeading(context.getString(R.string.actionCheckOut))
                );
            EditText checkOutEdit = new NonFocusingEditText(context);
            checkOutEdit.setText(GeofenceEntry.formatMinutes(point.entry.checkOutMinutes));
            checkOutEdit.setSingleLine();
            checkOutEdit.setWidth(prefEntryDimenShort);
            checkOutEdit.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
            point.checkOutEdit = checkOutEdit;

            details.addView(
                UiHelper.createGridTable(context,
                    txRadiusLabel, radiusSpinner,
                    txOffsetLabel, checkInEdit,
                    txOffsetLabelOut, checkOutEdit
                    )
            );

            // data 2d: task
            CheckBox confirmBox = new CheckBox(context);
            confirmBox.setChecked(point.entry.confirmTime);
            confirmBox.setText(R.string.commonConfirmTime);
            details.addView(confirmBox);
            point.confirmBox = confirmBox;

            TextView txTaskLabel = createLabel(R.string.commonTask);
            DimenUtil.setPaddingDp(txTaskLabel, 0, 4, 0, 0);
            details.addView(txTaskLabel);

            TextView taskField = TextViewFactory.createTextView(context, "", 0);
            taskField.setSingleLine();
            // The task id is wrapped in a PrefValue that is bound to the task field. The reference
            // is kept on the point so the value can be read from it later.
            PrefValue taskRef = new PrefValue(Integer.toString(point.entry.taskId));
            int dialogTitleId = R.string.geofencePrefLabel;
            int defaultOptionId = R.string.categoryNone;
            SuggestionFields.bindFilterButton(context, 2, taskField, taskRef, dialogTitleId, defaultOptionId);
            point.taskValue = taskRef;// save reference for later
            details.addView(taskField);

            // data 2e: work unit
            TextView txWorkUnitLabel = createLabel(R.string.headerNoteWorkUnit);
            DimenUtil.setPaddingDp(txWorkUnitLabel, 0, 4, 0, 0);
            details.addView(txWorkUnitLabel);
            EditText workUnitEdit = new NonFocusingEditText(context);
            workUnitEdit.setText(point.entry.workUnit);
            workUnitEdit.setSingleLine();
            workUnitEdit.setWidth(prefEntryDimenWide);
            workUnitEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
            UiHelper.wrapContentParams(workUnitEdit);
            point.workUnitEdit = workUnitEdit;
            details.addView(workUnitEdit);

            // -- save records
            point.headerView = header;
            point.detailLayout = details;

            // assign default state
            TextViewFactory.setExpanded(header, false);
            // Headers show up to one id past the last active entry with a location, so the next
            // slot can be reached. For example, lastActiveId 2 shows headers 1 to 3. Details start
            // open only while lastActiveId is below 3. Then they open for each active entry with a
            // location, or for entry 1 when lastActiveId is 0.
            boolean headerVisible = entry.id <= (lastActiveId+1);
            boolean detailsVisible = lastActiveId < 3 &&
                (entry.isActiveWithLocation() || lastActiveId == 0 && entry.id == 1)
                ;
            setViewVisible(header, headerVisible);
            setViewVisible(details, detailsVisible);

            // assign listeners
            header.setTag(point);
            header.setOnClickListener(rowToggleListener);
            point.activeBox.setTag(point);
            point.activeBox.setOnCheckedChangeListener(activeCheckListener);

            // Must run after the visibility is set, because the summary depends on whether the
            // details are visible.
            updateRowSummary(header, details, point);

            DimenUtil.setPaddingDp(details, 8, 8, 8, 8);
            layout.addView(header);
            layout.addView(details);

        }

        final int detailsDialogLayout = R.layout.buttons_prefs_save_panel_plain;
        // Places the row layout into the dialog body together with the save/cancel button panel.
        // The buttons are then wired to onPositive and onNegative through DialogActions.
        PlainDialogs.showPlainDialogWithBody(this, layout, detailsDialogLayout);
        DialogButtons.setupDialogButtons(this);

        // setup menu
        final GeofenceMenu menu = new GeofenceMenu(this);
        DialogHelper.setupTitle(this, context.getString(titleRes), menu);

    }

    /**
     * Shows one number when both detail levels are equal and both numbers otherwise. For example,
     * levels 2 and 3 give "2, 3" in the geofenceAutoPunch text.
     */
    final void updateHomescreenText() {
        int textDetailEnter = GeofenceDetails.getDetailLevel();
        int textDetailExit = GeofenceDetails.getDetailLevelOrDefault();
        String enter = (textDetailEnter==textDetailExit) ? Integer.toString(textDetailEnter) : Integer.toString(textDetailEnter) + ", " + Integer.toString(textDetailExit);
        String boxText = StringUtils.formatString(context, R.string.geofenceAutoPunch, enter);
        homescreenBox.setText(boxText);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden rows take no space in the vertical layout.
     */
    static void setViewVisible(View v, boolean visible) {
        v.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the header text from the current widget state rather than the stored entry. The text
     * is an expand/collapse prefix, the default label (short label + "-" + id), then " | " and the
     * typed label only when it differs. A check mark follows when the row is collapsed and Active
     * is ticked.
     */
    static void updateRowSummary(View header, View details, GeoPoint point) {
        TextView tx = (TextView) header;
        boolean isCollapsed = details.getVisibility() != View.VISIBLE;
        String preText = ExportStatusFormat.statusPrefix(!isCollapsed);
        String postText = isCollapsed && point.activeBox.isChecked() ? " \u2713":"";
        String value = point.labelEdit.getText().toString();
        String label = GeofenceEntry.getLabel(point.context, point.entry.id);
        String text = label.equals(value) ? label : label + " | " + value ;
        tx.setText(preText + " " + text + postText);
        tx.setFocusable(true);
    }

    public static void onLocationPicked(Intent data) {
        // Null when no lookup is pending or the dialog has been collected. In either case the
        // result is ignored.
        GeofenceDialog self = (instanceRef != null) ? instanceRef.get() : null;
        if (self != null) {
            GeoPoint pendingPoint = self.pendingPoint;
            if (data!=null) {
                double default_lat = data.getDoubleExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LAT", 0);
                double default_lng = data.getDoubleExtra("com.fendatix.timerecordig.plugin2.DEFAULT_LNG", 0);
                // Missing extras default to 0. A result where both values are 0 leaves the point's
                // coordinates unchanged.
                if (default_lat!=0 || default_lng!=0) {
                    pendingPoint.setLocation(default_lat, default_lng);
                }
            }
        }
        // Cleared in every case, so one picker result is handled at most once.
        instanceRef = null;
    }

    // BEGIN builders
    private OptionList createRadiusOptions(int[] values, boolean checkIn) {
        // NumberListBuilder gets the radius values and whether the list is for check-in or
        // check-out.
        return new NumberListBuilder(this, values, checkIn);
    }

    private TextView createLabel(String label) {
        TextView tx = TextViewFactory.createTextView(context, label, 0);
        DimenUtil.setPaddingDp(tx, 0, 0, 10, 0);
        return tx;
    }

    private TextView createLabel(int resId) {
        // Resource labels get a trailing colon. The String overload adds only the padding.
        String label = context.getString(resId) + ":";
        return createLabel(label);
    }
    // END builders

    // id of the last active entry with a location, 0 if none
    private int findLastActiveId() {
        // Later matches overwrite earlier ones. For example, if entries 1 and 3 are active with
        // locations, the result is 3.
        int result = 0;
        final List<GeofenceEntry> ascending = this.entries;
        for (final GeofenceEntry entry : ascending) {
            result = entry.isActiveWithLocation() ? entry.id : result;
        }
        return result;
    }

    // BEGIN common dialog actions
    @Override
    public void onPositive() {

        // Checks the row widgets rather than the stored entries, so unsaved changes count. A row
        // qualifies only with Active ticked and a location set.
        boolean hasActiveEntry = false;
        for (GeoPoint point : points) {
            if (point.activeBox.isChecked() && point.hasLocation()) {
                hasActiveEntry = true;
                break;
            }
        }

        // 749 is passed only when some row qualifies, and 0 otherwise. LocationLookupTask passes
        // the same 749 to BackgroundTask.
        int backgroundTaskId = hasActiveEntry ? 749 : 0;
        new GeofenceSaveAction(this, context, backgroundTaskId, hasActiveEntry);
    }

    @Override
    public void onNegative() {
        dismiss();
    }
    // END common dialog actions

}
