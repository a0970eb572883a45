/*
 * List dialog built by StampEditor for one stamp: addItems creates the edit rows, then a delete
 * separator and the delete rows, passing each row this dialog so it can reach the editor and host.
 * One extra command, id 2, opens the online help topic for stamp editing. Which rows appear and
 * whether they are usable follows the editor's mode and its hasTime, hasBreak and hasLink flags.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.changelog.dialog.DialogLine;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.AppSettings;
import com.fendatix.timerecording.prefs.option.ToggleOption;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DialogTitles;
import com.fendatix.timerecording.util.breaks.HelpOpener;

import java.util.ArrayList;
import java.util.List;

final class StampEditDialog extends ListDialog {

    final StampEditor owner;
    final String title;

    StampEditDialog(StampEditor owner, TimeEditHost host, String title) {
        super(host);
        this.owner = owner;
        this.title = title;
    }

    @Override
    public final void onExtraAction(int command) {
        // Must match the id given in getExtraItems.
        if(command==2) {
            HelpOpener.openTopic(context, "editstamps");
        }
    }

    @Override
    public final List getExtraItems() {
        List<Object[]> list = new ArrayList<Object[]>();
        // Each array pairs a command id with its label resource.
        list.add(new Object[]{2, R.string.commonOnlineHelp});
        return list;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final boolean isCancelable() {
        return true;
    }

    @Override
    public final void addItems() {
        /* ------------------------------ functional grouping ------------------------------ */

        // work unit
        if (AppSettings.detailedNotesEnabled.isEnabled()) {
            new EditWorkUnitItem(this, context, !owner.entry.isEnd());
        }

        // date selection
        new DateSelectionItem(
                this,
                context,
                ! owner.hasTime
        );

        // add line
        new AddLineItem(this, context);

        // split
        new SplitItem(this, context);

        // continue task
        ToggleOption opt = new ToggleOption(
                "GenericOpts",
                2
        );
        // The same option object goes to the row and, through split, to ContinueTaskDialog and its
        // menu, so a toggle made there is what this row reads on its next click.
        new ContinueTaskItem(this, context, opt);

        // move entries
        if(DimenUtil.hasText(context, R.string.commonMoveEntries)) {
            new MoveEntriesItem(
                    this,
                    context,
                    !owner.hasTime
            );
        }

        // move break
        BookingSegment moveBreakSource = owner.findAdjacentEntry();
        // Present only when findAdjacentEntry returns a segment for the editor's mode.
        if (moveBreakSource != null) {
            new MoveBreakItem(this, context, moveBreakSource);
        }

        // Separator titled with the delete label between the edit group and the delete group.
        new DialogLine(this, R.string.commonDelete);

        /* ------------------------------ delete ------------------------------ */

        // delete check-in
        if (owner.mode == 10) {
            // Only the stamp being edited can be deleted on its own: the check-in row appears in
            // mode 10, the check-out row in mode 20.
            String checkIn = DialogTitles.checkIn(context);
            // Disabled for an end segment, which has no check-in.
            new DeleteCheckInItem(this, checkIn, !owner.hasBreak);
        }

        // delete check-out
        if (owner.mode == 20) {
            // Disabled for an intermediate entry, which has no check-out.
            new DeleteCheckOutItem(this, DialogTitles.checkOut(context), !owner.hasLink);
        }

        // delete entire checkIn/checkOut pair
        new DeleteLineItem(this, context);

        // delete all
        new DeleteAllItem(this, context);
    }

}
