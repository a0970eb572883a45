package com.fendatix.timerecording.util.breaks;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.theme.ColorScheme;
import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.changelog.theme.ThemeColors;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;
import com.fendatix.timerecording.util.ObjectCallback;

/**
 * Title bars of dialogs: the title (windowHeadTitle) and the icon of its menu
 * (windowHeadHoloTools); and the item lists of such menus.
 */
public final class DialogHelper {

	/**
	 * Menu items from pairs of id and label; a label is a string resource id or a text.
	 */
	public static OptionItemList createMenu(Context context, Object... pairs) {
		OptionItemList list = new OptionItemList();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			int id = (Integer) pairs[i];
			Object label = pairs[i + 1];
			if (label instanceof Integer) {
				list.addResource(id, context, (Integer) label);
			} else {
				list.add(id, label.toString());
			}
		}
		return list;
	}

	/**
	 * Menu items from pairs of id and string resource id.
	 */
	public static OptionItemList createMenu(Context context, int[] pairs) {
		OptionItemList list = new OptionItemList();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			list.addResource(pairs[i], context, pairs[i + 1]);
		}
		return list;
	}

	private static LinearLayout createBar(Context context, CharSequence title) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		DimenUtil.setPaddingDp(bar, 16, 8, 4, 8);
		TextView titleView = new TextView(context);
		titleView.setId(R.id.windowHeadTitle);
		titleView.setTextAppearance(android.R.style.TextAppearance_Material_DialogWindowTitle);
		titleView.setTextColor(ColorScheme.getTextColor());
		titleView.setText(title);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		return bar;
	}

	/**
	 * A title bar with the menu's icon, which opens the menu; without a menu the icon is hidden.
	 */
	public static View createTitleBar(Context context, CharSequence title, MenuBase menu) {
		LinearLayout bar = createBar(context, title);
		MenuDefinition icon = menu != null ? menu.getMenuDefinition() : MenuDefinition.getMenuIcon();
		ImageView tools = icon.createView(context);
		tools.setId(R.id.windowHeadHoloTools);
		bar.addView(tools);
		if (menu != null) {
			menu.attachMenuButton(tools);
		} else {
			tools.setVisibility(View.GONE);
		}
		return bar;
	}

	/**
	 * A title bar with a text button; a click on it calls the callback with null.
	 */
	public static View createTitleBar(Context context, CharSequence title, String buttonText, ObjectCallback callback) {
		LinearLayout bar = createBar(context, title);
		TextView button = new TextView(context);
		button.setText(buttonText);
		button.setTextColor(ThemeColors.linkColors());
		button.setBackgroundResource(R.drawable.md_ripple_common);
		DimenUtil.setPaddingDp(button, 8, 8, 8, 8);
		button.setOnClickListener(new CallbackClickListener(callback));
		bar.addView(button);
		return bar;
	}

	/**
	 * A link with the label below a dialog's message; a tap opens the menu.
	 */
	public static View createOptionButton(Context context, CharSequence label, MenuBase menu) {
		TextView button = new TextView(context);
		button.setText(label);
		button.setTextColor(ThemeColors.linkColors());
		button.setBackgroundResource(R.drawable.md_ripple_common);
		DimenUtil.setPaddingDp(button, 8, 8, 8, 8);
		button.setOnClickListener(new MenuBase.MenuOpener(menu));
		return button;
	}

	/**
	 * Shows a title bar with the menu (none if null) at the top of the dialog: in its titleBar
	 * view, or above its content when the layout has none.
	 */
	public static void setupTitle(Dialog dialog, CharSequence title, MenuBase menu) {
		View bar = createTitleBar(dialog.getContext(), title, menu);
		ViewGroup slot = (ViewGroup) dialog.findViewById(R.id.titleBar);
		if (slot == null) {
			ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
			View root = content.getChildAt(0);
			LinearLayout box = new LinearLayout(dialog.getContext());
			box.setOrientation(LinearLayout.VERTICAL);
			slot = new FrameLayout(dialog.getContext());
			slot.setId(R.id.titleBar);
			box.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (root != null) {
				content.removeView(root);
				box.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			content.addView(box);
			// the bar takes the place of the window's own title
			View windowTitle = dialog.findViewById(android.R.id.title);
			if (windowTitle != null) {
				windowTitle.setVisibility(View.GONE);
			}
		}
		slot.removeAllViews();
		slot.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		slot.setVisibility(View.VISIBLE);
	}

	public static TextView getTitleView(Dialog dialog) {
		return (TextView) dialog.findViewById(R.id.windowHeadTitle);
	}

	/** the icon of the title bar's menu */
	public static ImageView getTitleIcon(Dialog dialog) {
		return (ImageView) dialog.findViewById(R.id.windowHeadHoloTools);
	}

	/**
	 * Puts a new icon just before the anchor, in the anchor's parent.
	 */
	public static ImageView addIcon(View anchor, MenuDefinition icon) {
		ImageView view = icon.createView(anchor.getContext());
		ViewGroup parent = (ViewGroup) anchor.getParent();
		parent.addView(view, parent.indexOfChild(anchor));
		return view;
	}

	static final class CallbackClickListener extends ClickListenerBase {

		final ObjectCallback callback;

		CallbackClickListener(ObjectCallback callback) {
			this.callback = callback;
		}

		@Override
		public void handleClick(View v) {
			callback.onValue(null);
		}
	}

}
