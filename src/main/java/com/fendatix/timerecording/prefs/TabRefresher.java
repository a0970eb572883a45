/*
 * Lets code outside the dialog re-run the auto backup row check on an open settings dialog.
 */
package com.fendatix.timerecording.prefs;

public final class TabRefresher {

    public static void refresh(String action) {
        SettingsDialog instance = SettingsDialog.getInstance();
        if (action == "REFRESH_AUTO_BCK") {
            // Does nothing when no dialog is open or tab0 has not been built yet.
            if (instance != null && instance.tabs.containsKey("tab0")) {
                ((PrefsScreen)instance.tabs.get("tab0")).refreshAutoBackupRows();
            }
        }
    }
}
