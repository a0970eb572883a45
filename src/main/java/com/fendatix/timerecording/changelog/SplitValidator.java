/*
 * SplitCheck used by splitInHalf: a picked time passes only if it is after the segment's start key
 * and contains its end key, and a rejected time triggers a message listing the work unit range and
 * the chosen split time.
 */
package com.fendatix.timerecording.changelog;

import com.fendatix.common.util.StringUtils;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.pro.R;

final class SplitValidator implements SplitCheck {

    final SplitActions owner;

    SplitValidator(SplitActions owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isValid(DateTimeFormatter newDate) {
        return newDate.isAfter(owner.entry.getStartKey())
                && newDate.contains(owner.entry.getEndKey());
    }

    @Override
    public final void showError(DateTimeFormatter newDate) {
        // Two bullet lines, joined by a newline below, form the message body under the
        // cannot-process title.
        String range = "\u2022 "+owner.context.getString(R.string.commonWorkUnit)+": "+owner.entry.getTimeRangeText();
        String time  = "\u2022 "+StringUtils.getString(owner.context, R.string.commonSplit)+" "+owner.context.getString(R.string.headerTime)+": "+PunchTimeFormatter.format(newDate);
        MessageDialogs.showMessageWithOk(
                owner.context,
                owner.context.getString(R.string.dstorCannotProcess),
                range+"\n"+time
        );
    }

}
