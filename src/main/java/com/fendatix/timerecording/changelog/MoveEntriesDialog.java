/*
 * Dialog that shifts a chosen set of time entries by a signed number of minutes. It loads the
 * host's entries, splits them into segments and shows one checkbox per entry, grouped by segment,
 * with a minutes field and a toggle-all row on top. The selection mode decides which boxes start
 * checked: a whole segment, the entries from a given time and type onward, or none. On OK the
 * offset and the first shifted time are checked against limits, and only then are the checked
 * entries passed to ApplyTagsTask. OK stays disabled until setChanged turns it on.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.util.time.date.DateUtil;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.EntryLabels;
import com.fendatix.timerecording.db.model.WorkUnit;
import com.fendatix.timerecording.filter.BookingGroup;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.filter.Filter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ButtonDialog2;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.FocusHelper;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.UiHelper;
import com.fendatix.timerecording.util.view.CheckBoxToggleLink;
import com.fendatix.timerecording.util.breaks.MenuBase;
import com.fendatix.timerecording.util.breaks.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MoveEntriesDialog extends ButtonDialog2
{
    final TimeEditHost host;

    final Context context;

    private final int mode;

    /**
     * All entries from the host. groups holds segments over this array, and entriesOf maps each
     * segment back to its entries.
     */
    private WorkUnit[] stampArray;

    /**
     * Null when the change-target constructor is used. In that case no box is bold, and leftBoxes
     * and rightBoxes stay empty.
     */
    private BookingSegment selectedGroup;

    private List groups;

    /**
     * date + type context
     */
    private DateTimeFormatter targetDate;

    /**
     * Compared with each entry's type in TYPED mode, together with targetDate.
     */
    private int targetType;

    ObjectCallback selectionHandler;

    /**
     * Every entry checkbox in display order. onButton1 collects the checked ones from here, and
     * the toggle row is built over this list.
     */
    private final ArrayList checkBoxes = new ArrayList();

    /** start, up to selection excluding the selection group */
    final ArrayList leftBoxes = new ArrayList();

    /** groups following the selection group */
    final ArrayList rightBoxes = new ArrayList();

    private EditText minutesInput;

    /**
     * select by stamp
     */
    public MoveEntriesDialog(TimeEditHost host, BookingSegment selectedGroup, DateTimeFormatter date, int type, int selectionMode)
    {
        super(host.getContext(), R.string.commonMoveEntries
            , new int[] { R.string.buttonOk, R.string.buttonCancel }
        );
        this.context = host.getContext();
        this.host = host;
        this.selectedGroup = selectedGroup;
        this.targetDate = date;
        this.targetType = type;
        this.mode = selectionMode;
        // Entries are loaded before buildDialog shows the dialog, because getContentView builds
        // the checkboxes from them.
        this.loadEntries();
        buildDialog();
        // OK starts disabled once the dialog is up; setChanged is what turns it back on.
        setPositiveEnabled(false);
    }

    /**
     * select by change target
     */
    public MoveEntriesDialog(TimeEditHost host, ObjectCallback selectHandler)
    {
        super(host.getContext(), R.string.commonMoveEntries
                , new int[] { R.string.buttonOk, R.string.buttonCancel }
        );
        this.context = host.getContext();
        this.host = host;
        this.selectionHandler = selectHandler;
        // No preselection in this mode, so every box starts unchecked.
        this.mode = SelectionMode.NONE;
        this.loadEntries();
        buildDialog();
        setPositiveEnabled(false);
    }

    /**
     * The base constructor must not show the dialog: the fields are set after it. buildDialog()
     * shows it at the end of each constructor.
     */
    @Override
    public final boolean shouldShow()
    {
        return false;
    }

    private void buildDialog()
    {
        show();
    }

    /**
     * OK is enabled once the minutes were edited.
     */
    final void setChanged(boolean changed)
    {
        setPositiveEnabled(changed);
    }

    private void loadEntries()
    {
        this.stampArray = host.getEntries();
        this.groups = BookingGroup.fromEntries(this.stampArray).getSegments();
    }

    public final boolean useScrollView()
    {
        return false;
    }

    @Override
    public final FocusHelper getFocusHelper()
    {
        return new FocusHelper(minutesInput);
    }

    final Filter currentRange()
    {
        return host.getFilter();
    }

    @Override
    public final View getContentView()
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        minutesInput = UiHelper.createEditText(context);
        // Signed number input, so negative values shift entries back in time.
        minutesInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        minutesInput.setWidth(DimenUtil.dp(60F));
        minutesInput.setSingleLine(true);
        minutesInput.addTextChangedListener(new ChangeFlagWatcher(this));

        TextView tv = new TextView(context);
        tv.setText(context.getString(R.string.commonMinutes) + " (+/-)" + "  ");

        LinearLayout minuteEditGroup = new LinearLayout(context);
        minuteEditGroup.addView(tv);
        minuteEditGroup.addView(minutesInput);
        DimenUtil.setPadding(minuteEditGroup, 2, 2, 2, 14);
        layout.addView(minuteEditGroup);
        // Index just after the minutes row (1 here). It is kept so the toggle row and its divider
        // can be inserted there once all checkboxes exist.
        int childCount = layout.getChildCount();

        // groups
        boolean isCurrentGroup = false;
        boolean isAfterChange = false;
        int groupIndex = 0;
        for (Object obj : groups)
        {
            ++groupIndex;
            // A divider separates consecutive segments, with none before the first.
            if (groupIndex>1)
            {
                TextView divider = UiHelper.createDivider(context, 0, 0);
                layout.addView(divider);
            }
            BookingSegment aGroup = (BookingSegment) obj;
            List entries = BookingSegment.entriesOf(stampArray, aGroup);
            for (Object e : entries)
            {
                WorkUnit stamp = (WorkUnit) e;
                // In GROUP mode the flag is recomputed for each entry, so the selected segment's
                // boxes start checked and all others start unchecked.
                if (mode==SelectionMode.GROUP)
                {
                    // mode selected-group
                    isCurrentGroup = BookingSegment.isSame(aGroup, selectedGroup);
                }
                else if (mode==SelectionMode.TYPED)
                {
                    // mode dropdown-value
                    if ((targetDate == null ? stamp.getTime() == null : targetDate.equals(stamp.getTime())) && stamp.getType() == targetType)
                    {
                        // filter item, mode by (date + action); stays selected for the following items
                        isCurrentGroup = true;
                    }
                }
                CheckBox checkBox = new CheckBox(context);
                checkBox.setTag(R.id.tag_stamp_item, stamp);
                checkBox.setText(EntryLabels.format(context, stamp));
                // Bold marks the selected segment only when there is more than one segment to tell
                // apart.
                if (groups.size()>1 && BookingSegment.isSame(aGroup, selectedGroup))
                {
                    checkBox.setTypeface(Typeface.DEFAULT_BOLD);
                }
                // Boxes before the selected segment go to leftBoxes and boxes after it go to
                // rightBoxes; the selected segment's own boxes go to neither. isAfterChange is set
                // at the first entry of that segment and stays set.
                if (selectedGroup != null)
                {
                    // there is a selected item (group), distribute to left or right of selected
                    if (BookingSegment.isSame(aGroup, selectedGroup))
                    {
                        isAfterChange = true;
                    }
                    else
                    {
                        ArrayList target = isAfterChange ? rightBoxes : leftBoxes;
                        target.add(checkBox);
                    }
                }
                checkBox.setChecked(isCurrentGroup);
                checkBoxes.add(checkBox);
                layout.addView(checkBox);
            }
        }

        // insert the checkbox toggle row below the minutes input
        TextView parent = CheckBoxToggleLink.create(context, checkBoxes);
        DimenUtil.setPadding(parent, 12, 0, 12, 8);
        // Inserting at childCount and then childCount + 1 gives the order: minutes row, toggle
        // row, divider, then the entry boxes.
        layout.addView(parent, childCount);
        
        TextView divider = UiHelper.createDivider(context, 0, 0);
        layout.addView(divider, childCount+1);
        
        DimenUtil.setPadding(layout, 8, 0, 8, 12);
        
        // Scrolling comes from this wrapper, since useScrollView returns false.
        return UiHelper.wrapVerticalScroll(context, layout);
    }

    @Override
    public final void onButton1()
    {
        // diff is the offset in minutes; a negative value moves the entries back in time.
        int diff = StringUtils.toInt(minutesInput.getText().toString());
        ArrayList entries = new ArrayList();
        for (Object obj2 : this.checkBoxes)
        {
            CheckBox cb = (CheckBox) obj2;
            if (cb.isChecked())
            {
                entries.add((WorkUnit) cb.getTag(R.id.tag_stamp_item));
            }
        }
        // After this step, element 0 is the last listed checked entry for forward shifts and the
        // first one for backward shifts. Only element 0 is used for the bounds check below.
        if (diff>0)
        {
            // positive diffs start with the last element
            Collections.reverse(entries);
        }
        // Nothing happens for a zero offset, for more than 2880 minutes (48 hours) in either
        // direction, or when no box is checked. For example, 3000 or -3000 is dropped without a
        // message.
        if (diff == 0 || Math.abs(diff)>2880 || entries.size()==0)
        {
            return;
        }
        DateTimeFormatter finalDate = DateUtil.addMinutes(((WorkUnit) entries.get(0)).getTime(), diff);
        boolean outOfBounds = false;
        int maxDiffDays = 1;
        // The shifted time of element 0 may lie at most one day from the start of the host's
        // current filter. For a range starting on a Monday, a result on Sunday, Monday or Tuesday
        // passes, while Wednesday (2 days) shows the toast.
        if (Math.abs(DateUtil.daysBetween(currentRange().start, finalDate.getDate()))> maxDiffDays)
        {
            outOfBounds = true;
        }
        if (outOfBounds)
        {
            UiHelper.showShortToast(context, DimenUtil.localized("Out of bounds", "Ausserhalb Bandbreite"));
        }
        if ((! outOfBounds))
        {
            // Only in-range shifts reach ApplyTagsTask, which gets this dialog, the checked
            // entries in the order set above and the offset.
            new ApplyTagsTask(this, context, entries, diff);
            return;
        }
    }

    @Override
    public final View getTitleView()
    {
        // The selection menu is offered only in GROUP mode and only when at least two boxes lie
        // before or after the selected segment; otherwise null is returned.
        if (mode==SelectionMode.GROUP && (leftBoxes.size()>=2 || rightBoxes.size()>=2))
        {
            MenuBase menu = new TagSelectionMenu(this);
            return DialogHelper.createTitleBar(context, context.getString(R.string.commonMoveEntries), menu);
        }
        return null;
    }

}
