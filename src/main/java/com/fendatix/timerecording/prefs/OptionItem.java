package com.fendatix.timerecording.prefs;

import java.util.ArrayList;

import com.fendatix.timerecording.util.DimenUtil;

/**
 * One selectable entry of an option list, identified by its int id, with its label resolved when
 * read. Equality and hashing use only the id, so items from different lists that share an id
 * compare equal.
 */
public final class OptionItem {

	/**
	 * Id that OptionList.getValidIds leaves out of the valid ids.
	 */
	public static final int DISABLED_RESID = 99999;

	private final OptionList owner;
	private String customText;
	private int textResId;
	final int id;
	/**
	 * flagged and flagValue are set by OptionItemList.
	 */
	boolean flagged;
	int flagValue;

	public OptionItem(OptionList owner, int id) {
		this.owner = owner;
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	/**
	 * Resolution order is the owner's computed label, then the custom text, then the string
	 * resource, and finally a marker such as "?5?" for id 5.
	 */
	public final String getText() {
		String l = owner.getLabel(id);
		if(l!=null) {
			return l;
		}
		if(customText!=null) {
			return customText;
		}
		if(textResId!=0) {
			return DimenUtil.getString(textResId);
		}
		return "?"+id+"?";
	}
	
	@Override
	public final String toString() {
		return getText();
	}

	@Override
	public final int hashCode() {
		return id;
	}

	@Override
	public final boolean equals(Object o) {
		if(o==null||!(o instanceof OptionItem)) {
			return false;
		}
		return id == ((OptionItem)o).id;
	}

	public final void setCustomText(String customText) {
		this.customText = customText;
	}

	public final String getCustomText() {
		return customText;
	}

	public static OptionItem create(ArrayList items, int id, CharSequence text) {
		// EMPTY as owner yields no computed labels, so the given text is always used; the text
		// must not be null.
		OptionItem item = new OptionItem(OptionList.EMPTY, id);
		item.customText=text.toString();
		items.add(item);
		return item;
	}

	/**
	 * Returns 0 when no item has the id, which selects the first entry.
	 */
	public static int indexOfId(ArrayList list,int id) {
		for(int i=0;i<list.size();i++) {
			OptionItem item = (OptionItem)list.get(i);
			if(item.id==id) {
				return i;
			}
		}
		return 0;
	}

	public final void setTextResId(int resId) {
		this.textResId = resId;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	public final int getFlagValue() {
		return flagValue;
	}
}
