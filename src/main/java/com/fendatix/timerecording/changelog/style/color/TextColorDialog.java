/*
 * Offers twelve fixed color codes as dialog items, each label drawn in its own color over the
 * background passed to show, so the choice can be judged against the row it will sit on. The item
 * whose code matches current, ignoring case, is marked checked, and clicking an item hands its
 * code to the callback.
 */
package com.fendatix.timerecording.changelog.style.color;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.ObjectCallback;
import com.fendatix.timerecording.util.breaks.ColorPalette;

/**
 * Picks the text color of a checked-in row, each choice shown on the row's background color. The
 * callback gets the chosen code, e.g. "#FFFFFF".
 */
public final class TextColorDialog extends ListDialog {

	/**
	 * Order here is the order of the items; each entry must be a code Color.parseColor accepts, or
	 * addItems throws IllegalArgumentException.
	 */
	private static final String[] CODES = {
			"#000000", "#FFFFFF", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
			"#2196F3", "#009688", "#4CAF50", "#FF9800", "#795548"
	};

	final int background;
	final ObjectCallback callback;
	final String current;

	private TextColorDialog(Context context, int background, ObjectCallback callback, String current) {
		super(context);
		this.background = background;
		this.callback = callback;
		this.current = current;
	}

	public static void show(Context context, int background, ObjectCallback callback, String current) {
		new TextColorDialog(context, background, callback, current).show(true);
	}

	@Override
	public String getTitle() {
		return context.getString(R.string.commonCheckedIn) + " " + context.getString(R.string.color);
	}

	@Override
	public void addItems() {
		for (String code : CODES) {
			String name = ColorPalette.colorName(code);
			// Shows the palette name when ColorPalette knows one, else the raw code; the padding
			// spaces widen the background span so the color shows around the words.
			String text = " " + (name != null ? name : code) + " ";
			SpannableString label = new SpannableString(text);
			label.setSpan(new ForegroundColorSpan(Color.parseColor(code)), 0, text.length(), 0);
			label.setSpan(new BackgroundColorSpan(background), 0, text.length(), 0);
			TextColorItem item = new TextColorItem(this, label, code);
			// A null or unlisted current leaves every item unchecked, since equalsIgnoreCase
			// returns false in both cases.
			item.checked = code.equalsIgnoreCase(current);
		}
	}

	static final class TextColorItem extends DialogItem {

		final TextColorDialog dialog;
		final String code;

		TextColorItem(TextColorDialog dialog, CharSequence label, String code) {
			super(dialog, label);
			this.dialog = dialog;
			this.code = code;
		}

		@Override
		public void onClick() {
			dialog.callback.onValue(code);
		}
	}

}
