package com.fendatix.timerecording.prefs;

import android.content.Context;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.util.LocaleResources;

import java.util.Locale;

public final class LocaleHelper {

    /**
     * the language code, for example "de" or "en", may be null if language is device default
     */
    private static String language;
    /**
     * deviceLanguage also marks initialization: it stays null until the first ensureInitialized
     * call.
     */
    private static String deviceLanguage;
    private static boolean needsFallback;

    public static void ensureInitialized(Context context) {
        final Locale systemLocale;
        if (deviceLanguage==null) {
            // Captured once per process from the first context. Later device language changes are
            // not picked up.
            systemLocale = context.getResources().getConfiguration().getLocales().get(0);
            deviceLanguage = systemLocale.getLanguage();

            final String systemLanguage = Locale.getDefault().getLanguage();
            // Checks the default Locale, not the configuration locale read above.
            needsFallback = "ar".equals(systemLanguage) || "fa".equals(systemLanguage);

            applyLanguage(context);
        }
        // Runs on every call, even when already initialized.
        LocaleResources.ensureLocale(context);
    }

    private static void applyLanguage(Context context) {
        PrefReader.load(context);
        language = currentLanguageCode();
        // The English fallback applies only when no language is selected.
        if (needsFallback && StringUtils.isBlank(language)) {
            // ar and fa devices without a selected language fall back to English
            language = "en";
        }
    }

    /**
     * Current language code if apps language is not default, for example "de" or "en", may be null
     */
    public static String currentLanguageCode() {
        int languageId = PrefReader.getInt("Language");
        // 0 or less means device default. An id without an entry falls back to "en".
        if (languageId>0) {
            LanguageList languageList = new LanguageList();
            LanguageEntry entry = (LanguageEntry)languageList.entriesById.get(languageId);
            return entry!=null? entry.code : "en";
        }
        return null;
    }

    public static void refreshLanguage(Context context) {
        // Must be evaluated before applyLanguage overwrites language with the new setting.
        final boolean revertToDefault = languageSettingsDefaultUpdated();
        applyLanguage(context); // from settings
        if (revertToDefault) {
            // keep the device language
            language = deviceLanguage;
        }
        LocaleResources.refreshLocale(context);
    }

    private static boolean languageSettingsDefaultUpdated() {
        // True only when an explicit language differing from the device language was active and
        // the setting is now default.
        return deviceLanguage!=null
                && language != null
                && !deviceLanguage.equals(language)
                && currentLanguageCode() == null;
    }

    /**
     * returns a context wrapped with the selected language, or the input if none is set
     */
    public static Context createContext(Context input) {
        ensureInitialized(input);
        // A blank language returns the input context unwrapped.
        return StringUtils.isNotBlank(language) ?
                LocaleContextWrapper.createLocaleContext(input, language) : input;
    }
}
