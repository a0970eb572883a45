/*
 * Action row for location autofill. onAction starts LocationAutofillPrefs autofill with the
 * context and the callback from the base class. isAvailable just returns
 * LocationAutofillPrefs.isAutofillEnabled().
 */
package com.fendatix.timerecording.prefs;

import com.fendatix.timerecording.changelog.TimeEditHost;
import com.fendatix.timerecording.geolookup.LocationAutofillPrefs;
import com.fendatix.timerecording.util.ui.ActionRowBase;

final class GeoLocationAutofillAction extends ActionRowBase {

    final SettingsPreferencesPage owner;

    /**
     * The data holder and row title go to the base class, and the page is kept only for its
     * context.
     */
    GeoLocationAutofillAction(SettingsPreferencesPage owner, TimeEditHost dataHolder, String rowTitle) {
        super(dataHolder, rowTitle);
        this.owner = owner;
    }

    @Override
    public void onAction() {
        LocationAutofillPrefs.startAutofill(owner.context, getCallback());
    }

    @Override
    public boolean isAvailable() {
        return LocationAutofillPrefs.isAutofillEnabled();
    }
}
