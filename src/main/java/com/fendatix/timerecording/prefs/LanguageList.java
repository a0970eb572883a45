/*
 * Builds the fixed language menu in display order: entries holds separators and languages as
 * shown, and entriesById maps each language id to its entry for lookups by the stored setting.
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.pro.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class LanguageList {

    /**
     * Separators live only here, with id 0 and non-null text; languages have null text.
     */
    final ArrayList entries = new ArrayList();
    final HashMap entriesById = new HashMap();

    public LanguageList() {
        // special case: System language option, start with this one
        addSeparator("«System»");
        addLanguage(1, "en", R.string.languageNameEN); addLanguage(2, "de", R.string.languageNameDE);
        addSeparator("");
        // Ids are independent of position; a repeated id would keep both list entries but only the
        // last one in entriesById.
        addLanguage(10,"cs", R.string.languageNameCS); addLanguage( 3,"es", R.string.languageNameES); addLanguage( 4,"fr", R.string.languageNameFR);
        addLanguage( 5,"it", R.string.languageNameIT); addLanguage( 9,"hu", R.string.languageNameHU); addLanguage(16,"hr", R.string.languageNameHR);
        addLanguage(11,"nl", R.string.languageNameNL); addLanguage(13,"pl", R.string.languageNamePL); addLanguage( 6,"pt", R.string.languageNamePT);
        addLanguage(15,"sv", R.string.languageNameSV); addLanguage(14,"ru", R.string.languageNameRU); addLanguage(12,"uk", R.string.languageNameUK);
        // special cases that cannot be selected at this time
        addLanguage(7, "ja", R.string.languageNameJA);
        // Both ja and zh are still listed and in entriesById, so a stored id 7 or 8 resolves;
        // LanguagePrefs decides whether they are shown.
        addLanguage(8, "zh", R.string.languageNameZHCN);
    }

    private void addSeparator(String displayAs) {
        final LanguageEntry entry = new LanguageEntry();
        entry.text = displayAs;
        entries.add(entry);
    }

    private void addLanguage(int id, String code, int labelRes) {
        LanguageEntry entry = new LanguageEntry();
        entry.id = id;
        entry.code = code;
        entry.labelRes = labelRes;
        entries.add(entry);
        entriesById.put(entry.id, entry);
    }

}
