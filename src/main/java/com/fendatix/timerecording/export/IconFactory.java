/*
 * Builds and styles clickable icon ImageViews for dialogs, with padding converted from dp, a
 * ripple background and focusability.
 */
package com.fendatix.timerecording.export;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.breaks.DrawableHelper;

public final class IconFactory {

	private final Context context;
	private final int lr,tb,ic;

	public IconFactory( Dialog dialog ) {
		this.context = dialog.getContext();
		// Padding is 6dp top and bottom and 22dp left and right.
		this.tb = DimenUtil.dp(6f);
		this.lr = DimenUtil.dp(22f);
		this.ic = DimenUtil.dp(14f);
	}

	public ImageView createIcon(Drawable drawable, int descRes) {
		ImageView v = new ImageView(context);
		v.setPadding(lr,tb,lr,tb);
		applyIcon(v, drawable);
		// A description resource of 0 means no description tag is set.
		if (descRes!=0) {
			v.setTag(R.id.tag_description_res_id, descRes);
		}
		return v;
	}

	public static void setIconRes( ImageView icon, int drawable ) {
		// The icon is loaded without a tint.
		applyIcon( icon , loadIcon(icon.getContext(), drawable, false));
	}

	public static void applyIcon(ImageView v, Drawable drawable) {
		v.setImageDrawable(drawable);
		v.setBackgroundResource(R.drawable.md_ripple_common);
		v.setFocusable(true);
	}

	public static Drawable loadIcon(Context context, int drawable, boolean hasColorFilter) {
		// If hasColorFilter is true, the drawable is tinted with the default tint; otherwise it is
		// loaded as is.
		return hasColorFilter
				? DrawableHelper.getTinted( context, drawable, DrawableHelper.DEFAULT_TINT )
				: DrawableHelper.getDrawable( context, drawable );
	}
}
