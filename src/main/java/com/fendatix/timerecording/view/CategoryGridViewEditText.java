/*
 * EditText that, while the static enabled flag is true, takes the shared non-focusing behaviour
 * and tints its parent's background while it has focus. The flag is read at construction and on
 * every focus change, so it must be set before these views are created.
 */
package com.fendatix.timerecording.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;

public class CategoryGridViewEditText extends EditText {

	public static final NonFocusingHelper helper = new NonFocusingHelper();

	public CategoryGridViewEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFocusMode();
	}

	public CategoryGridViewEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFocusMode();
	}

	public CategoryGridViewEditText(Context context) {
		super(context);
		applyFocusMode();
	}

	private void applyFocusMode() {
		if (enabled) {
			helper.attach(this);
		}
	}

	private static final int transparentColor = Color.argb(0, 0, 0, 0);
	/**
	 * Alpha 0x1f is 31 of 255, about 12%: a dark tint for light themes, with the white variant
	 * used for dark themes.
	 */
	private static final int focusedColor = Color.argb(0x1f, 0, 0, 0);
	private static final int focusedLightColor = Color.argb(0x1f, 0xff, 0xff, 0xff);

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// The parent must be a ViewGroup; it takes the tint on focus and goes back to transparent
		// on focus loss.
		if (enabled) {
			int color = 0;
			if (focused) {
				color = ThemeResolver.darkTheme ? focusedLightColor : focusedColor;
			}
			else {
				color = transparentColor;
			}
			((ViewGroup)getParent()).setBackgroundColor(color);
		}
	}

	public static boolean enabled = false;
	public static void activateEditText(android.widget.EditText view) {
		view.performClick();
	}

}
