package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.view.Menu;

import com.fendatix.common.util.ArrayUtils;
import com.fendatix.timerecording.util.DimenUtil;

import java.util.ArrayList;

/**
 * Base for a fixed set of selectable values. Subclasses fill the items in loadItems, which runs
 * once on the first call to findItem, getItems, indexOfItem, fillMenu or getValidIds. getLabel
 * lets a subclass compute text on each call instead of storing it.
 */
public abstract class OptionList {

	public static final OptionList EMPTY = new EmptyOptionList();

	private ArrayList items;

	private void ensureLoaded() {
		// The list is assigned before loadItems runs, so the add methods called inside it have a
		// target.
		if(items==null) {
			items= new ArrayList();
			loadItems();
		}
	}

	public final void reload(Context c) {
		// Empties the list without calling loadItems, so reloadItems must refill it.
		items = new ArrayList();
		reloadItems(c);
	}

	protected void reloadItems(Context c) {
		// If a subclass does not override this, reload throws after the list has already been
		// emptied.
		throw new RuntimeException("reloadCacheImpl() needs to be implemented");
	}

	abstract protected void loadItems();

	/**
	 * A non-null result takes precedence over the item's stored text.
	 */
	public String getLabel(int id) {
		// override in subclasses if necessary
		// e.g. OptionLists.weekNrDomainIso
		return null;
	}

	private void addItem(OptionItem item) {
		items.add(item);
	}

	protected final void addItemWithValue(int id, int resId) {
		OptionItem item = new OptionItem(this, id);
		item.setTextResId(resId);
		addItem(item);
	}

	protected final void addItemWithText(int id, String text) {
		OptionItem item = new OptionItem(this, id);
		item.setCustomText(text);
		addItem(item);
	}

	protected final void addItemsById(int... ids) {
		for (int id : ids) {
			addItemWithText(id, Integer.toString(id));
		}
	}

	public final OptionItem findItem(int searchId) {
		ensureLoaded();
		for(Object o: items) {
            OptionItem item = (OptionItem)o;
			if(item.getId()==searchId) {
				return item;
			}
		}
		return null;
	}

	public final ArrayList getItems() {
		ensureLoaded();
		// This is the live list, so any change a caller makes alters the domain for every user of
		// this shared instance.
		return items;
	}

	public final int indexOfItem(int id) {
		ensureLoaded();
		ArrayList items = getItems();
		// Returns -1 when no item matches, because findItem then returns null and the list never
		// holds nulls.
		OptionItem del = findItem(id);
		return items.indexOf(del);
	}

	public static String formatText(int resId, String param) {
		return DimenUtil.getString(resId).replace("{1}",param);
	}

	public final void fillMenu(Menu menu) {
		for(OptionItem item: (ArrayList<OptionItem>)getItems()) {
			// Each item's id becomes its menu item id, so a selected entry can be mapped back with
			// findItem.
			menu.add(0,item.getId(),0,item.toString());
		}
	}

	public final int[] getValidIds() {
		ArrayList l = new ArrayList();
		// Keeps insertion order and skips only the DISABLED_RESID entries.
		for(OptionItem item: (ArrayList<OptionItem>)getItems()) {
            int id = item.getId();
            if (id!=OptionItem.DISABLED_RESID) {
                l.add(id);
            }
        }
		return ArrayUtils.toIntArray(l);
	}
}
