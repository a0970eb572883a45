/*
 * Turns an item into a radio-button row in its list dialog, built when the dialog asks for the
 * view. createView applies the checked and enabled state and lets a subclass adjust the button
 * through setupButton, wrapping it below an optional getView view. A click first runs close, which
 * dismisses the dialog unless overridden, and then onClick.
 */
package com.fendatix.timerecording.changelog.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fendatix.timerecording.changelog.list.ListDialog;
import com.fendatix.timerecording.util.breaks.ClickListenerBase;

/**
 * An item of a list dialog. Choosing it closes the dialog and calls onClick.
 */
public abstract class DialogItem extends CustomViewDialog {

	/**
	 * Fixed at construction; SelectableItem passes null here and overrides getLabel instead.
	 */
	private final CharSequence label;
	/**
	 * Items are enabled unless a constructor says otherwise; a disabled button takes no clicks.
	 */
	private final boolean enabled;
	/** shown as selected */
	public boolean checked;

	public DialogItem(ListDialog dialog, CharSequence label) {
		this(dialog, label, true);
	}

	public DialogItem(ListDialog dialog, CharSequence label, boolean enabled) {
		super(dialog);
		this.label = label;
		this.enabled = enabled;
	}

	/**
	 * The resource is resolved into text once, here, not on each createView.
	 */
	public DialogItem(ListDialog dialog, Context context, int labelRes) {
		this(dialog, context.getString(labelRes), true);
	}

	public DialogItem(ListDialog dialog, Context context, int labelRes, boolean enabled) {
		this(dialog, context.getString(labelRes), enabled);
	}

	public abstract void onClick();

	public CharSequence getLabel() {
		return label;
	}

	/** A view shown above the item, or null. */
	public View getView() {
		return null;
	}

	/** Lets the item adjust its button. */
	public void setupButton(RadioButton button) {
	}

	/** Closes the dialog; done before onClick. */
	public void close() {
		dialog.dismiss();
	}

	@Override
	public final View createView() {
		RadioButton button = dialog.createChoice(getLabel(), 0, true);
		button.setChecked(checked);
		button.setEnabled(enabled);
		// Without radio buttons the indicator drawable is removed, so the row shows only its
		// label.
		if (!dialog.useRadioButtons()) {
			button.setButtonDrawable(null);
		}
		button.setOnClickListener(new ItemClickListener(this));
		// Runs after the default setup, so a subclass's changes override checked, enabled and the
		// click listener.
		setupButton(button);
		// The extra view goes above the button in a vertical box; with none the bare button is the
		// row.
		View above = getView();
		if (above == null) {
			return button;
		}
		LinearLayout box = new LinearLayout(dialog.context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.addView(above);
		box.addView(button);
		return box;
	}

	static final class ItemClickListener extends ClickListenerBase {

		final DialogItem item;

		ItemClickListener(DialogItem item) {
			this.item = item;
		}

		@Override
		public void handleClick(View v) {
			// close precedes onClick, so onClick runs with the dialog already dismissed unless a
			// subclass overrides close.
			item.close();
			item.onClick();
		}
	}

}
