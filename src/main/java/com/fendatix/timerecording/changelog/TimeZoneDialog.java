/*
 * Builds the time zone choice dialog as a vertical, scrolling list of tappable rows, each carrying
 * its value in the view tag for TimeZoneClickListener. With no current value it is the first
 * level: a disabled row, the device's default zone, then one row per region marked "[+] " that
 * opens the next level. With a region given, each row is a zone that is chosen directly. The
 * listener reads context, prefValue and targetView from this dialog.
 */
package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.prefs.PrefValue;
import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.util.ButtonDialog2;

import java.util.TimeZone;

final class TimeZoneDialog extends ButtonDialog2 {

    final Context context;
    final int paddingH;
    final int paddingV;
    final PrefValue prefValue;
    final TextView targetView;
    final String currentValue;
    final String[] zones;

    TimeZoneDialog(Context parentCtx, String title, int[] buttonResIds, Context ctx, int paddingH, int paddingV, PrefValue prefValue, TextView targetView, String currentValue, String... zones) {
        // fields are set before the base dialog builds its content
        this.context = ctx;
        this.paddingH = paddingH;
        this.paddingV = paddingV;
        this.prefValue = prefValue;
        this.targetView = targetView;
        this.currentValue = currentValue;
        this.zones = zones;
        super(parentCtx, title, buttonResIds);
    }

    /**
     * Adds one row: the shown text is labelPrefix plus caption, but only captionTag goes into the
     * tag and is what a click passes on; the useDefaultTypeface flag makes the row bold.
     */
    private TextView addItem(LinearLayout content, View.OnClickListener clickListener, String captionTag, String caption, String labelPrefix, boolean useDefaultTypeface) {
        TextView txt = new TextView(context);
        txt.setText(labelPrefix + caption);
        txt.setOnClickListener(clickListener);
        txt.setTag(captionTag);
        txt.setPadding(paddingH, paddingV, paddingH, paddingV);
        if (useDefaultTypeface) {
            txt.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        content.addView(txt);
        txt.setTextColor(
                ThemeColors.forColor(
                        ColorScheme.getTextColor()
                )
        );
        return txt;
    }

    private View.OnClickListener createListener(boolean isDrillDown) {
        return new TimeZoneClickListener(this, isDrillDown);
    }

    @Override
    public final View getContentView() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        if (currentValue==null) {
            String disabledStr = context.getString(R.string.commonDisabled);
            // The tag is empty, so picking this row stores an empty value, which getDisplayValue
            // shows as the disabled text.
            addItem(content, createListener(false), "", disabledStr, "", true);
            String defaultTZ = TimeZone.getDefault().getID();
            addItem(content, createListener(false), defaultTZ, defaultTZ, "", true);
        }
        // One listener is shared by all region or zone rows; drill-down is used only at the first
        // level.
        boolean isDrillDown = currentValue == null;
        View.OnClickListener listener = createListener(isDrillDown);
        for (String s: zones) {
            addItem(content, listener, s, s, isDrillDown ? "[+] " : "", false);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        return scrollView;
    }

}
