package com.fendatix.timerecording.changelog;

import android.content.Context;
import android.widget.TextView;

/**
 * Labels of the new-time dialog: a heading caption, a clickable value text and a clickable
 * style, each made by TextViewFactory.
 */
final class LabelUtil {

    static TextView createCaption(Context context, int captionId) {
        return TextViewFactory.createHeaderRes(context, captionId);
    }

    static void setText(TextView view, String text) {
        TextViewFactory.setUnderlinedText(view, text);
    }

    static void styleClickable(TextView view) {
        TextViewFactory.setLinkColor(view);
    }

}
