/*
 * Caches one Resources object configured for the app's chosen language code and serves strings
 * from it, using the context's own resources when the cache is empty. ensureLocale builds the
 * cache only once, refreshLocale rebuilds it after a language change, and getString works even
 * before either has run.
 */
package com.fendatix.timerecording.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.fendatix.common.util.StringUtils;
import com.fendatix.timerecording.prefs.LocaleHelper;

import java.util.Locale;

/**
 * localized resources for the app's configured language.
 */
@SuppressWarnings("deprecation")
public final class LocaleResources {

	/**
	 * Static and shared by all callers; null until ensureLocale or refreshLocale has run.
	 */
	private static Resources localizedResources;

	public static void ensureLocale(Context ctx) {
		if ( localizedResources == null ) {
			updateLocale(ctx);
		}
	}

	public static void refreshLocale(Context ctx) {
		updateLocale(ctx);
	}

	public static String getString(Context ctx, int resId) {
		Resources res = localizedResources!=null ? localizedResources : ctx.getResources();
		return res.getString(resId);
	}

	private static void updateLocale(Context ctx) {
		final String langCode = LocaleHelper.currentLanguageCode();
		if ( StringUtils.isNotEmpty(langCode) ) {
			// Built from the language code alone, with no country part.
			Locale locale = new Locale(langCode);
			Configuration cfg = ctx.getResources().getConfiguration();
			Configuration newCfg = new Configuration(cfg);
			newCfg.setLocale(locale);
			localizedResources = ctx.createConfigurationContext(newCfg).getResources();
		}
		else {
			// An empty or missing code means no override, so the cache simply holds the context's
			// default resources.
			localizedResources = ctx.getResources();
		}
	}

}
