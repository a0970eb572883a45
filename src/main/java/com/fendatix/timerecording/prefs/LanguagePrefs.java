/*
 * Fills the language option list from LanguageList, using the stored Language id to decide which
 * special entries appear.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.prefs.store.PrefReader;

import java.util.ArrayList;

public final class LanguagePrefs {

    public static void populate(OptionList optionList) {
        int selectedId = PrefReader.getInt("Language");
        LanguageList langList = new LanguageList();
        for (LanguageEntry o : (ArrayList<LanguageEntry>) langList.entries) {
            // Separators are added with their text and id 0.
            if (o.text!=null) {
                optionList.addItemWithText(o.id, o.text);
                continue;
            }
            switch (o.id) {
                // ja shows only when it is already selected, so a stored 7 keeps it listed; zh
                // never shows.
                case 7:
                    o.applyIf(optionList, selectedId == 7);
                    break;
                case 8:
                    o.applyIf(optionList, false);
                    break;
                default:
                    o.applyIf(optionList, true);
            }
        }
    }

}
