/*
 * Static template helpers: one loads stored notes for an action's choices and shows them in a list
 * dialog, the other joins a template onto existing text.
 */
package com.fendatix.timerecording.texteditor;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.db.DbFacade;
import com.fendatix.timerecording.prefs.store.PrefReader;

import java.util.List;

public final class TemplateMenus {

    public static void showPreviouslyUsed(Context context, SafeTextAction target) {
        List<String> items = DbFacade.listNotes(target.getChoices());
        new PreviouslyUsedSection(context, items, target).show();
    }

    public static String joinTemplateText(String original, String template, boolean smartAppend) {
        // With smartAppend and non-blank original text, a stored separator (default ", ") joins
        // them, so "Meeting" and "Call" give "Meeting, Call"; otherwise the template alone is
        // returned.
        if (smartAppend && StringUtils.hasText(original)) {
            final String prefix = PrefReader.getString("TemplateText.Concat", ", ");
            return original + prefix + template;
        }
        return template;
    }

}
