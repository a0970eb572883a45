/*
 * Produces a context whose resources use one given language, wrapped in this ContextWrapper
 * subclass.
 */
package com.fendatix.timerecording.prefs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

/**
 * wrap the base context for language support
 */
public final class LocaleContextWrapper extends ContextWrapper {

    private LocaleContextWrapper(Context base) {
        super(base);
    }

    protected static LocaleContextWrapper createLocaleContext(Context baseCtx, String languageCode) {

        // Language-only locale with no country part, e.g. "de".
        final Locale languageLocale = new Locale(languageCode);

        final Resources resources = baseCtx.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.setLocale(languageLocale);

        // force unload any other language
        final LocaleList list = new LocaleList(languageLocale);
        // Also changes the process-wide default LocaleList, not just the returned context.
        LocaleList.setDefault(list);
        configuration.setLocales(list);

        // Strings loaded through the returned context come from the chosen language's resources.
        Context configurationContext = baseCtx.createConfigurationContext(configuration);
        return new LocaleContextWrapper(configurationContext);
    }

}
