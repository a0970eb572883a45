package com.fendatix.timerecording.util.breaks;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes a label the switch of the section below it: the label shows the text as a link, the
 * section starts folded and each tap on the label shows or hides it.
 */
public final class TextLinker {

	public static void link(TextView label, final View section, String text) {
		SpannableString link = new SpannableString(text);
		link.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		label.setText(link);
		section.setVisibility(View.GONE);
		label.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				section.setVisibility(section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}
}
