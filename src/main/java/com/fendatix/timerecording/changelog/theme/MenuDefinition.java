/*
 * Maps the icons that title bars and row buttons use to drawable resources. Each static factory
 * returns a new MenuDefinition holding one resource id, which createView turns into an image view.
 * getIcon(context, type) instead returns a ready Drawable for a numbered row icon.
 */
package com.fendatix.timerecording.changelog.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

/**
 * An icon for a title bar or a row button.
 */
public final class MenuDefinition {

	public final int iconRes;

	private MenuDefinition(int iconRes) {
		this.iconRes = iconRes;
	}

	/** the icon that opens a menu */
	public static MenuDefinition getMenuIcon() {
		return new MenuDefinition(R.drawable.ic_more_vert_white_24dp);
	}

	public static MenuDefinition refresh() {
		return new MenuDefinition(R.drawable.ic_refresh_white_24dp);
	}

	/** the tools icon */
	public static MenuDefinition getIcon() {
		return new MenuDefinition(R.drawable.ic_build_white_24dp);
	}

	/** the icon that confirms a dialog */
	public static MenuDefinition createDefinition() {
		return new MenuDefinition(R.drawable.ic_assignment_turned_in_white_24dp);
	}

	public static MenuDefinition filterViewIcon() {
		return new MenuDefinition(R.drawable.ic_tune_white_24dp);
	}

	public static MenuDefinition getStarIcon() {
		return new MenuDefinition(android.R.drawable.btn_star);
	}

	public static MenuDefinition undoIcon() {
		return new MenuDefinition(android.R.drawable.ic_menu_revert);
	}

	public static MenuDefinition redoIcon() {
		return new MenuDefinition(android.R.drawable.ic_menu_rotate);
	}

	/**
	 * Row and button icons: 1 delete, 2 edit, 4 calendar, 5 day, 6 week, 7 month.
	 */
	public static Drawable getIcon(Context context, int type) {
		// Types 1 and 2 are app drawables tinted with DrawableHelper.DEFAULT_TINT, and 4 to 7 are
		// platform drawables returned untinted. Type 3, 0 and every other value throw
		// IllegalArgumentException, so callers must pass only the listed types; for example,
		// getIcon(context, 6) gives the platform week icon.
		switch (type) {
			case 1: return DrawableHelper.getTinted(context, R.drawable.ic_delete_white_24dp, DrawableHelper.DEFAULT_TINT);
			case 2: return DrawableHelper.getTinted(context, R.drawable.ic_edit_white_18dp, DrawableHelper.DEFAULT_TINT);
			case 4: return context.getDrawable(android.R.drawable.ic_menu_my_calendar);
			case 5: return context.getDrawable(android.R.drawable.ic_menu_day);
			case 6: return context.getDrawable(android.R.drawable.ic_menu_week);
			case 7: return context.getDrawable(android.R.drawable.ic_menu_month);
			default: throw new IllegalArgumentException("no icon " + type);
		}
	}

	/** An image view showing the icon. */
	public ImageView createView(Context context) {
		// Each call builds a new view through DrawableHelper from iconRes.
		return new DrawableHelper(context, iconRes).create();
	}

}
