package com.fendatix.timerecording.changelog.list;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fendatix.timerecording.changelog.PickDialog;
import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.changelog.dialog.CustomViewDialog;
import com.fendatix.timerecording.changelog.dialog.DialogItem;
import com.fendatix.timerecording.changelog.theme.ButtonBar;
import com.fendatix.timerecording.changelog.theme.DialogContent;
import com.fendatix.timerecording.prefs.OptionItemList;
import com.fendatix.timerecording.util.breaks.DialogHelper;
import com.fendatix.timerecording.util.breaks.MenuBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that lists items to choose from. addItems creates the items (DialogItem, DialogLine,
 * CustomViewDialog), which add themselves to the list in the order they are created.
 */
public abstract class ListDialog extends PickDialog {

	/** the screen the dialog was opened from; null when opened with a context only */
	public final TimeEditHost host;
	private final int style;
	private boolean headVisible = true;
	final ArrayList<CustomViewDialog> entries = new ArrayList<CustomViewDialog>();
	private DialogContent content;

	public ListDialog(Context context) {
		this(context, 7);
	}

	/**
	 * @param style the vertical padding of each item, in dp
	 */
	public ListDialog(Context context, int style) {
		super(context);
		this.host = null;
		this.style = style;
	}

	public ListDialog(TimeEditHost host) {
		this(host, 7);
	}

	public ListDialog(TimeEditHost host, int style) {
		super(host.getContext());
		this.host = host;
		this.style = style;
	}

	public abstract String getTitle();

	/** Creates the items, in the order they are listed. */
	public abstract void addItems();

	/** Lines shown above the items; null entries are skipped. */
	public TextView[] createSubtitles() {
		return null;
	}

	/** Whether items show a radio button; by default when one of them is checked. */
	public boolean useRadioButtons() {
		for (CustomViewDialog entry : entries) {
			if (entry instanceof DialogItem && ((DialogItem) entry).checked) {
				return true;
			}
		}
		return false;
	}

	/** The buttons below the list: a cancel button unless overridden. */
	public ButtonBar createButtonBar() {
		return createCancelButton();
	}

	/** Items of the title bar's menu, each an Object[] of id and string resource id; null for none. */
	public List getExtraItems() {
		return null;
	}

	/** Called with the id of the chosen title bar menu item. */
	public void onExtraAction(int command) {
	}

	/** Called by a subclass's options button or menu. */
	public void onShowOptions() {
	}

	public boolean isCancelable() {
		return true;
	}

	public final void setHeadVisible(boolean visible) {
		this.headVisible = visible;
	}

	/** Shows the dialog; cancelable tells whether back and a tap outside close it. */
	public final void show(boolean cancelable) {
		setCancelable(cancelable && isCancelable());
		show();
	}

	@Override
	public int getDialogStyle() {
		return style;
	}

	@Override
	public final String getTitleText() {
		return headVisible ? getTitle() : null;
	}

	@Override
	public ButtonBar createButtonPanel() {
		return createButtonBar();
	}

	@Override
	public boolean needsExtraSetup() {
		return true;
	}

	/** Sets up the title bar menu of getExtraItems. */
	@Override
	public void setupExtra() {
		List extra = getExtraItems();
		if (extra != null) {
			DialogHelper.setupTitle(this, getTitleText(), new ExtraMenu(this, extra));
		}
	}

	/** The container of the list; by default defaultContent(). */
	public DialogContent createRootItem() {
		return defaultContent();
	}

	public final DialogContent defaultContent() {
		return new DialogContent(context);
	}

	@Override
	public final View createContent() {
		content = createRootItem();
		fill();
		return content;
	}

	private void fill() {
		entries.clear();
		addItems();
		TextView[] subtitles = createSubtitles();
		if (subtitles != null) {
			for (TextView subtitle : subtitles) {
				if (subtitle != null) {
					content.addView(subtitle);
				}
			}
		}
		for (CustomViewDialog entry : entries) {
			content.addView(entry.buildView());
		}
	}

	/** Lists the items anew, for example after the filter or the data changed. */
	public final void rebuildItems() {
		content.removeAllViews();
		fill();
	}

	/** Adds the entry; entries call this when they are created. */
	public final void add(CustomViewDialog entry) {
		entries.add(entry);
	}

	/** the shown view of the item, null if it is not shown */
	public final View findItemView(DialogItem item) {
		return item != null ? item.getShownView() : null;
	}

	public final String getString(int resId) {
		return context.getString(resId);
	}

	static final class ExtraMenu extends MenuBase {

		final ListDialog dialog;
		final List items;

		ExtraMenu(ListDialog dialog, List items) {
			this.dialog = dialog;
			this.items = items;
		}

		@Override
		public OptionItemList createMenu() {
			OptionItemList list = new OptionItemList();
			for (Object o : items) {
				Object[] item = (Object[]) o;
				list.addResource((Integer) item[0], dialog.context, (Integer) item[1]);
			}
			return list;
		}

		@Override
		public void onMenuItemSelected(int id, MenuItem item) {
			dialog.onExtraAction(id);
		}
	}

}
