/*
 * Small menu dialog for one booking segment. It offers to save the tapped start or end time, to
 * save both times of the segment, or to cancel. The constructor picks the slot from the segment by
 * type, and onCreate builds one button per option. MenuClickListener acts on button ids 1 to 3,
 * reading the package-visible fields of this class. In single-task mode the single-time button is
 * left out.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.common.core.BaseDialog;
import com.fendatix.generic.core.date.time.DateTimeFormatter;
import com.fendatix.timerecording.changelog.format.time.PunchTimeFormatter;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.filter.BookingSegment;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.TimeLabels;

import java.util.Locale;

/**
 * context menu for start|end time slot
 */
public final class TimeEditMenuDialog extends BaseDialog {


    private LinearLayout contentLayout;
    Context context;
    TimeEditHost host;
    BookingSegment segment;
    DateTimeFormatter timeslot;
    int mode;
    private View.OnClickListener clickListener;

    public TimeEditMenuDialog(Context context, TimeEditHost host, BookingSegment segment, int type, boolean singleTaskMode) {
        super(context);
        this.context = context;
        this.host = host;
        this.segment = segment;
        // Single-task mode sets mode 0 and no timeslot. Otherwise type 10 selects the segment's
        // start key and any other type its end key.
        this.mode = singleTaskMode ? 0 : type;
        this.timeslot = singleTaskMode ? null
                : (type == 10 ? segment.getStartKey() : segment.getEndKey());
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // button ids 1..3 are evaluated in MenuClickListener
        this.clickListener = new MenuClickListener(this);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        if (timeslot != null) {
            addButton(1, TimeLabels.forMode(context, mode), PunchTimeFormatter.format(timeslot));
        }
        boolean hasSettColleague;
        // The both-times entry is left out for the end of a final segment with mode 20, and for
        // the start of an intermediate segment with mode 10. With mode 0 neither case holds, so
        // single-task mode always shows it.
        if( (segment.isEnd() && mode==20) || (segment.isIntermediate() && mode==10) ) {
            hasSettColleague = true;
        } else {
            hasSettColleague = false;
        }
        if(!hasSettColleague) {
            addButton(2, TimeLabels.bothTimes(context), PunchTimeFormatter.format(segment.getStartKey()) +
                " \u2013 " + PunchTimeFormatter.format(segment.getEndKey()));
        }

        // Cancel has id 3, which MenuClickListener only dismisses, with no save and no refresh.
        addButton(3, context.getString(R.string.buttonCancel), null);

        DimenUtil.setPadding(contentLayout,16,8,16,8);
        setContentView(contentLayout);
    }

    private void addButton(int id, String titleLine, String subtitleLine) {

        // The title is upper-cased in the default locale. With a subtitle, the caption is the
        // title, a newline, then the subtitle.
        String titleUc= titleLine.toUpperCase(Locale.getDefault());
        String caption = subtitleLine!=null ? titleUc+"\n"+subtitleLine : titleUc;
        SpannableString ss = new SpannableString (caption);

        // basic format
        int len = titleUc.length();
        // The highlight colour covers only the title characters, from 0 to the title's length.
        // Bold spans the whole caption, including the subtitle.
        ss.setSpan(new ForegroundColorSpan(ColorScheme.getHighlightColor()), 0, len , 0);
        ss.setSpan ( new StyleSpan(Typeface.BOLD), 0,caption.length() , 0) ;

        // render
        TextView v = new TextView(context);
        v.setId(id);
        v.setText(ss);
        v.setOnClickListener(this.clickListener);
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        v.setBackgroundResource(
            ThemeResolver.darkTheme ?
            R.drawable.plain_button_dark :
            R.drawable.plain_button_light);

        // Buttons with a subtitle get 10 vertical padding, and single-line buttons get 14.
        int pad = subtitleLine != null ? 10 : 14;
        DimenUtil.setPadding(v,0,pad,0,pad);
        v.setMinWidth(DimenUtil.dp(260.0F));

        // Each button sits between two empty TextViews that act as spacers.
        contentLayout.addView(new TextView(context));
        contentLayout.addView(v);
        contentLayout.addView(new TextView(context));
    }

}
