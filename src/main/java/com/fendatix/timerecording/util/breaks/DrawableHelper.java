package com.fendatix.timerecording.util.breaks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fendatix.timerecording.changelog.theme.ThemeResolver;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/**
 * Icons in the theme's icon color. An instance makes image views of one icon.
 */
public final class DrawableHelper {

	/** stands for the theme's icon color in getTinted */
	public static final int DEFAULT_TINT = 0;

	private final Context context;
	private final int drawableRes;

	public DrawableHelper(Context context, int drawableRes) {
		this.context = context;
		this.drawableRes = drawableRes;
	}

	/**
	 * A new image view with the icon, padded for a comfortable tap area.
	 */
	public ImageView create() {
		ImageView view = new ImageView(context);
		setIcon(context, view, drawableRes);
		DimenUtil.setPaddingDp(view, 6, 6, 6, 6);
		return view;
	}

	/** The icons are white; on the light theme they are drawn dark. */
	static int iconColor() {
		return ThemeResolver.darkTheme ? 0xFFFFFFFF : 0x8A000000;
	}

	public static Drawable getDrawable(Context context, int drawableRes) {
		return context.getDrawable(drawableRes);
	}

	/**
	 * @param tint a color, or DEFAULT_TINT for the theme's icon color
	 */
	public static Drawable getTinted(Context context, int drawableRes, int tint) {
		Drawable drawable = context.getDrawable(drawableRes).mutate();
		drawable.setTint(tint == DEFAULT_TINT ? iconColor() : tint);
		return drawable;
	}

	public static void setIcon(Context context, ImageView view, int drawableRes) {
		view.setImageDrawable(getTinted(context, drawableRes, DEFAULT_TINT));
	}

	/** Draws the view's own icon in the theme's icon color. */
	public static void applyThemeIcon(Context context, ImageView view) {
		Drawable drawable = view.getDrawable();
		if (drawable != null) {
			drawable = drawable.mutate();
			drawable.setTint(iconColor());
			view.setImageDrawable(drawable);
		}
	}

	/** Applies applyThemeIcon to every image view of the dialog. */
	public static void prepareIcons(Dialog dialog) {
		tintAll(dialog.getContext(), dialog.getWindow().getDecorView());
	}

	private static void tintAll(Context context, View view) {
		if (view instanceof ImageView) {
			applyThemeIcon(context, (ImageView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				tintAll(context, group.getChildAt(i));
			}
		}
	}

	public static void applySettingsIcon(Context context, ImageView view) {
		setIcon(context, view, R.drawable.ic_settings_white_24dp);
	}

	public static void setInfoIcon(Context context, ImageView view) {
		setIcon(context, view, android.R.drawable.ic_menu_info_details);
	}

	public static void setViewIcon(Context context, ImageView view) {
		setIcon(context, view, R.drawable.ic_visibility_white_24dp);
	}

	/**
	 * An inactive icon is drawn faint.
	 */
	public static void setActive(Context context, View view, boolean active) {
		view.setAlpha(active ? 1f : 0.3f);
	}

	/** An image button without a button frame, for icons in table rows. */
	public static ImageButton createImageButton(Context context) {
		ImageButton button = new ImageButton(context);
		button.setBackgroundResource(R.drawable.md_ripple_common);
		DimenUtil.setPaddingDp(button, 6, 6, 6, 6);
		return button;
	}

}
