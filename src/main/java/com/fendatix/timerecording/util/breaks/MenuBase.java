package com.fendatix.timerecording.util.breaks;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.fendatix.timerecording.changelog.theme.MenuDefinition;
import com.fendatix.timerecording.prefs.OptionItem;
import com.fendatix.timerecording.prefs.OptionItemList;

/**
 * Menu behind a title bar icon: createMenu lists the items, a chosen item goes to
 * onMenuItemSelected with its id.
 */
public abstract class MenuBase {

	private ImageView iconView;

	public abstract OptionItemList createMenu();

	public abstract void onMenuItemSelected(int id, MenuItem item);

	/**
	 * @return the checked state of the item, null when it is not checkable
	 */
	public Boolean getCheckedState(int id) {
		return null;
	}

	/**
	 * @return whether the item can be chosen, null for the default (enabled)
	 */
	public Boolean isItemEnabled(int id) {
		return null;
	}

	/** The icon shown for this menu in a title bar. */
	public MenuDefinition getMenuDefinition() {
		return MenuDefinition.getMenuIcon();
	}

	/**
	 * Makes the icon open this menu.
	 */
	public void attachMenuButton(ImageView icon) {
		this.iconView = icon;
		icon.setOnClickListener(new MenuOpener(this));
	}

	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * Shows the items as a popup menu at the anchor.
	 */
	public void show(View anchor) {
		PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
		OptionItemList list = createMenu();
		for (Object o : list.items) {
			OptionItem option = (OptionItem) o;
			int id = option.getId();
			MenuItem item = popupMenu.getMenu().add(0, id, 0, option.getText());
			Boolean checked = getCheckedState(id);
			if (checked != null) {
				item.setCheckable(true);
				item.setChecked(checked);
			}
			Boolean enabled = isItemEnabled(id);
			if (enabled != null) {
				item.setEnabled(enabled);
			}
		}
		popupMenu.setOnMenuItemClickListener(new MenuOpener(this));
		popupMenu.show();
	}

	static final class MenuOpener extends ClickListenerBase implements PopupMenu.OnMenuItemClickListener {

		final MenuBase menu;

		MenuOpener(MenuBase menu) {
			this.menu = menu;
		}

		@Override
		public void handleClick(View v) {
			menu.show(v);
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			menu.onMenuItemSelected(item.getItemId(), item);
			return true;
		}
	}

}
