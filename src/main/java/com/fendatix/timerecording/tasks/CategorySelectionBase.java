/*
 * Shared base for the category and task picker dialogs. It chooses which of the two to open, loads
 * display preferences at construction, builds the styled label for each row and manages a lazily
 * created hint shown when a search finds nothing. Subclasses supply search text, search-only mode
 * and depth, and the hint's click calls setDepth(6) on them. The fields mode, showCustomerNames
 * and colorsEnabled are filled by reloadPreferences before any subclass code runs and are read
 * while rows are labelled.
 */
package com.fendatix.timerecording.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.timerecording.db.model.CalendarInfo;
import com.fendatix.timerecording.changelog.TextViewFactory;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.export.selection.TaskIdSet;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.tasks.model.ActiveCategory;
import com.fendatix.timerecording.tasks.model.CategoryItem;
import com.fendatix.timerecording.util.DialogActions;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.FilterSetting;

public abstract class CategorySelectionBase extends BaseDialog implements DialogActions {

    private final Context context;

    public int mode;
    public boolean showCustomerNames;
    public boolean colorsEnabled;

    /**
     * A ViewStub can be inflated only once, so this may run a single time per dialog; the positive
     * button's text is set only if the chosen layout contains one.
     */
    public void inflateButtons(int buttonStubLayoutRes) {
        ViewStub buttonStub = (ViewStub)findViewById(R.id.categorySelectionButtonsStub);
        buttonStub.setLayoutResource(buttonStubLayoutRes);
        View buttonPanel = buttonStub.inflate();
        TextView okButton = (TextView)buttonPanel.findViewById(R.id.buttonPositive);
        if (okButton != null) {
            okButton.setText(R.string.buttonOk);
        }
    }

    public static void openDialog(Context context, TaskSelectionParams params) {
        final boolean hasTaskFilters = params.filter.getId() == 0 && FilterModeUtil.isDefault(params.mode);
        // Because && binds tighter than ||, the task dialog opens either when the filter id is 0,
        // the mode is the default and the stored view preference is 1, or whenever TaskIdSet
        // contains the filter id. For example, id 0 in the default mode with the preference at 1
        // gives TaskSelectionDialog, while id 0 with the preference unset gives
        // CategorySelectionDialog.
        boolean isDirectTaskMode = hasTaskFilters && PrefReader.getInt("Tasks.FilterView") == 1
                || TaskIdSet.contains(params.filter.getId());

        if (isDirectTaskMode) {
            new TaskSelectionDialog(context, params);
        }
        else {
            new CategorySelectionDialog(context, params);
        }
    }

    /**
     * viewMode becomes the listener's filterId: a positive value switches to the task dialog, and
     * any other value switches to the category dialog.
     */
    public final void setupHeadButton(final Context context, final TaskSelectionParams params, final int viewMode) {
        final View headBtn = DialogHelper.addIcon(findViewById(R.id.windowHeadHoloTools), MenuDefinition.filterViewIcon());
        headBtn.setOnClickListener(new FilterViewClickListener(this, viewMode, context, params));
    }

    public final void addRadioContainer() {
        ViewGroup scrollview = (ViewGroup) findViewById(R.id.categorySelectionScrollview);
        // Inflated without a parent, so the layout params on the XML root are not applied and the
        // scroll view's defaults take over.
        final View radioContainer = LayoutInflater.from(getContext()).inflate(R.layout.category_selection_radio_container_v6, null);
        scrollview.addView(radioContainer);
    }


    /**
     * Nothing happens when task colours are off or cat is null, and a colour of 0 from RowColors
     * leaves the background unchanged.
     */
    public static void tintBackground(final CategoryItem cat, final View row) {
        if (RowColors.hasTaskColor && cat != null) {
            final int color = RowColors.getColorValue(cat, 1);
            if (color != 0) {
                row.setBackgroundColor(color);
            }
        }
    }

    /**
     * The span runs from 0 to baseString's length, so passing the task name styles only that many
     * leading characters of a longer label; baseString must not be longer than text or setSpan
     * throws.
     */
    private static SpannableString spanText(CharSequence text, CharSequence baseString, CharacterStyle format) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(format, 0, baseString.length(), 0);
        return ss;
    }

    @SuppressWarnings("ConstantConditions")
    public final CharSequence formatLabel(
            final Context context
            , final CategoryItem cat
            , final int mode
            , final TaskGroupInfo taskInfo
            , final int specialFlags
    ) {
        String taskName = cat.getName();

        // Flag value 2 marks the starred row: the name gets a star prefix here and turns bold
        // below unless an earlier branch applies first.
        if ((specialFlags & 2) > 0) {
            taskName = "\u2605  "+taskName;
        }

        CharSequence labelDefault = null;
        // Customer names go on a second line only when they are enabled and the row is shown in a
        // non-default mode or is not an ActiveCategory; a null or empty customer falls back to the
        // plain name.
        boolean customerOnTop = (FilterModeUtil.isNotDefault(mode) || !(cat instanceof ActiveCategory)) && showCustomerNames;
        if (customerOnTop) {
            String customer = cat.getCustomer();
            if (customer != null && customer.length()>0) {
                labelDefault = TextViewFactory.twoLineLabel(context, taskName, "\n", customer, 2);
            }
        }

        if (labelDefault==null) {
            labelDefault = taskName;
        }
        CharSequence label = labelDefault;

        // format by group/category
        if (taskInfo != null && taskInfo.workUnitId == cat.getId()) {
            // Reached only when taskInfo names this row's id, and this outranks the flags below.
            // With row colours on, the whole label goes bold italic; otherwise taskInfo.color
            // backs just the task name.
            if (RowColors.hasTaskColor) {
                label = spanText(label, label, new StyleSpan(Typeface.BOLD_ITALIC));
            }
            else {
                label = spanText(label, taskName, new BackgroundColorSpan(taskInfo.color));
            }
        }
        else if ((specialFlags & 1) > 0) {
            // Flag value 1 gives italic; TaskListBuilder uses it for the most recent task appended
            // after the filtered rows.
            label = spanText(label, taskName, new StyleSpan(Typeface.ITALIC));
        }
        else if (this.mode == 0 || ! (cat instanceof CalendarInfo) || ((CalendarInfo)cat).isActive()) {
            if ((specialFlags & 2) > 0) {
                label = spanText(label, taskName, new StyleSpan(Typeface.BOLD));
            }
        }
        else {
            // Left only for inactive CalendarInfo rows while the mode field is non-zero.
            label = spanText(label, taskName, new StyleSpan(Typeface.ITALIC));
        }

        return label;
    }


    /*
     * preferences and defaults
     *
     */
    protected static int defaultMode() {
        return DisplayOptions.getViewMode();
    }

    /**
     * Called from the constructor, so these three fields are set before any subclass constructor
     * body runs; a later call refreshes them from DisplayOptions.
     */
    public final void reloadPreferences() {
        colorsEnabled = DisplayOptions.isGroupsActive();
        mode = DisplayOptions.getViewMode();
        showCustomerNames = DisplayOptions.isCustomerNameShown();
    }


    public abstract void setSearchText(final String text);
    public abstract void setSearchOnly(final boolean isOn);

    public abstract void setDepth(final int depth);

    public CategorySelectionBase(final Context context, final int theme) {
        super(context, theme);
        this.context = context;
        reloadPreferences();
    }


    /*
     * "more search results" hint
     */

    public final void updateLimitHint(final TextMatcher matcher, final int hits, final FilterSetting searchPanel, final boolean isSearchEnabled, final String searchText) {
        final boolean isTaskSearch;
        final boolean isCustomerSearch;
        // The hint is considered only when nothing matched and the matcher is inactive. It then
        // shows if the filter panel is active or a text search is enabled with text; any hit hides
        // it.
        if (hits==0 && ! matcher.isActive()) {
            isTaskSearch      = searchPanel != null && searchPanel.active;
            isCustomerSearch = isSearchEnabled && searchText != null;
        }
        else {
            isTaskSearch = false;
            isCustomerSearch = false;
        }

        final boolean showHint = isTaskSearch || isCustomerSearch;

        // Created once and inserted right after the customer panel; later calls only change its
        // visibility.
        if (showHint && limitedSearchHint == null) {
            limitedSearchHint = new TextView(context);
            limitedSearchHint.setFocusable(true);
            limitedSearchHint.setTextColor(ColorScheme.getHintColor());
            limitedSearchHint.setTextSize(12);
            limitedSearchHint.setTypeface(Typeface.DEFAULT_BOLD);
            limitedSearchHint.setText("\u2192 "+context.getString(R.string.limitedSearchHint));
            limitedSearchHint.setOnClickListener(new LimitedSearchClickListener(this));
            DimenUtil.setPadding(limitedSearchHint, 8, 12, 8, 12);
            UiHelper.insertAfter(findViewById(R.id.categorySelectionCustomerPanel), limitedSearchHint);
        }

        if (limitedSearchHint != null) {
            final int viz = showHint ? View.VISIBLE : View.GONE;
            // Posted instead of applied directly, so the change lands on a later pass of the
            // view's message queue; limitedSearchHint is non-null here, as VisibilityRunnable
            // requires.
            limitedSearchHint.post(new VisibilityRunnable(this, viz));
        }
    }

    /**
     * Null until the hint is first needed; shared with VisibilityRunnable.
     */
    TextView limitedSearchHint;


}
