/*
 * One item of the language list: either a language with id, code and label resource, or a
 * separator carrying only text.
 */
package com.fendatix.timerecording.prefs;

public final class LanguageEntry {

    int id;
    String code;
    int labelRes;
    String text;

    protected LanguageEntry() {
        // nop
    }

    final void applyIf(OptionList optionList, boolean uselessBoolean) {
        if (uselessBoolean) {
            optionList.addItemWithValue(id, labelRes);
        }
    }

}
