package com.fendatix.timerecording.changelog.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.pro.R;

/**
 * A dialog's panel of up to three buttons (buttonPositive, buttonNegative, buttonNeutral), made
 * from a button layout.
 */
public final class ButtonBar {

	private static final int[] BUTTON_IDS = { R.id.buttonPositive, R.id.buttonNegative, R.id.buttonNeutral };

	public final View view;
	/** the positive button */
	public final View okButton;

	private ButtonBar(View view) {
		this.view = view;
		this.okButton = view.findViewById(R.id.buttonPositive);
	}

	/**
	 * The panel of a dialog that is already built.
	 */
	public static ButtonBar of(View view) {
		return new ButtonBar(view);
	}

	/**
	 * @param labels string resources of the positive, negative and neutral button, in that order;
	 *            0 hides the button
	 */
	public static ButtonBar create(Context context, int layoutRes, View.OnClickListener listener, int... labels) {
		String[] texts = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			texts[i] = labels[i] != 0 ? context.getString(labels[i]) : null;
		}
		return create(context, layoutRes, listener, texts);
	}

	/**
	 * @param labels texts of the positive, negative and neutral button, in that order; null hides
	 *            the button, "_" keeps the face the layout gives it (an icon button)
	 */
	public static ButtonBar create(Context context, int layoutRes, View.OnClickListener listener, String... labels) {
		View view = LayoutInflater.from(context).inflate(layoutRes, null);
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			TextView button = (TextView) view.findViewById(BUTTON_IDS[i]);
			if (button == null) {
				continue;
			}
			if (i < labels.length && labels[i] != null) {
				if (!"_".equals(labels[i])) {
					button.setText(labels[i]);
				}
				button.setOnClickListener(listener);
			} else {
				button.setVisibility(View.GONE);
			}
		}
		return new ButtonBar(view);
	}

}
