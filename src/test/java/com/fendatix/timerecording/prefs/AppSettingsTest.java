/*
 * Checks that AppSettings values are written to the app's shared preferences file and read back
 * from it, both as single typed keys and as comma-packed slot strings through
 * ColorCorrectionPrefs.
 */
package com.fendatix.timerecording.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendatix.timerecording.prefs.store.ColorCorrectionPrefs;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private SharedPreferences file;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PrefReader.load(context);
        AppSettings.registry.reload();
        // the file util.DebugLog and geofence.GeofenceFlags open by name
        file = context.getSharedPreferences("fendatix.timerecording", Context.MODE_PRIVATE);
    }

    @Test
    public void changedSettingIsWrittenAndReadBack() {
        // fromRegistry maps each setting to an editable PrefValue; only the time format is changed
        // before saveAll.
        HashMap values = PrefValue.fromRegistry(AppSettings.registry);
        ((PrefValue) values.get(AppSettings.timeFormat)).setIntValue(2);
        PrefsWriter.saveAll(values);

        assertEquals(2, AppSettings.timeFormat.getValue());
        assertEquals(2, file.getInt("TimeFormat", -1));
        // unchanged settings stay unstored
        assertFalse(file.contains("DateFormat"));
        // Reloading the registry reads the stored 2 back from the file.
        AppSettings.registry.reload();
        assertEquals(2, AppSettings.timeFormat.getValue());
    }

    @Test
    public void packedSlotsAreSavedAndReadBack() {
        ColorCorrectionPrefs.open("Theme.auto").putBoolean(0, true).putString(2, "20:00").save();

        // Slot 0 set to true is stored as 1, slot 1 stays empty and slot 2 is stored as given, all
        // joined by commas.
        assertEquals("1,,20:00", file.getString("Theme.auto", null));
        ColorCorrectionPrefs slots = ColorCorrectionPrefs.open("Theme.auto");
        assertEquals(1, slots.getInt(0));
        // The empty slot 1 returns the default passed in.
        assertEquals("07:00", slots.getString(1, "07:00"));
        assertEquals("20:00", slots.getString(2, "07:00"));
    }

}
