/*
 * Helpers that wrap text in a SpannableString with a single span covering all of it, making the
 * text bold, italic, or coloured with a theme foreground colour.
 */
package com.fendatix.timerecording.changelog;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.fendatix.timerecording.changelog.theme.ThemeColors;

public final class TextStyles {

	public static SpannableString bold(CharSequence text) {
		SpannableString s = new SpannableString(text);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either end.
		s.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableString italic(CharSequence text) {
		SpannableString s = new SpannableString(text);
		s.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}

	public static SpannableString colored(CharSequence text) {
		SpannableString s = new SpannableString(text);
		// Unlike the other two helpers, this one passes 0 as the span flags.
		s.setSpan(new ForegroundColorSpan(ThemeColors.getColor(16)),0,s.length(),0);
		return s;
	}

}
