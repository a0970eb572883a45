/*
 * Launches Main through AppTestSupport.startApp and checks what the home screen shows. It covers
 * the hint on an empty list, which of the check-in and check-out now buttons is enabled, the
 * stamps listed after each click, and the licence dialog when a stored failure day lies far back.
 * Each test closes the database held statically by DatabaseManager afterwards, so the next one
 * opens its own.
 */
package com.fendatix.timerecording;

import static com.fendatix.timerecording.AppTestSupport.startApp;
import static com.fendatix.timerecording.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.fendatix.timerecording.db.DatabaseManager;
import com.fendatix.timerecording.prefs.store.PrefReader;
import com.fendatix.timerecording.prefs.store.PrefsWriter;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.LicenseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: Main opens the home screen on a new database, and the "now" buttons book stamps that
 * the home screen lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @After
    public void closeDatabase() {
        // Closes the static database so the next test does not find this test's one still open.
        DatabaseManager.close();
    }

    /**
     * Collects the text of every text view under the stamp container into a new list, through
     * AppTestSupport.texts. With no stamps the list holds only the hint followed by a newline.
     */
    private static List<String> stampList(Main main) {
        return texts(main.findViewById(R.id.mainScreenStampContainer), new ArrayList<String>());
    }

    @Test
    public void startOpensTheHomeScreenOnANewDatabase() {
        Main main = startApp();
        assertNotNull(main.mainScreen);
        // The freshly created database must report version 46, so this assertion has to follow any
        // change of the app's database version.
        assertEquals(46, Main.getDatabase().getVersion());
        // The hint plus a newline in brackets is the toString of a one-element list: the container
        // holds nothing but the hint.
        assertEquals("[" + main.getString(R.string.homescreenHintNoStamps) + "\n]", stampList(main).toString());
        // With nothing booked, only check-in is offered.
        assertTrue(main.findViewById(R.id.mainScreenButtonCheckinNow).isEnabled());
        assertFalse(main.findViewById(R.id.mainScreenButtonCheckoutNow).isEnabled());
    }

    @Test
    public void checkInThenCheckOutNowAreListed() {
        Main main = startApp();
        Button checkIn = (Button) main.findViewById(R.id.mainScreenButtonCheckinNow);
        Button checkOut = (Button) main.findViewById(R.id.mainScreenButtonCheckoutNow);

        checkIn.performClick();
        // Runs the work the click posted to the main thread before the button states and entries
        // are read.
        ShadowLooper.idleMainLooper();
        assertFalse(checkIn.isEnabled());
        assertTrue(checkOut.isEnabled());
        assertEquals(1, main.mainScreen.getEntries().length);
        assertTrue(main.mainScreen.isActive());

        // the double-tap guard drops a click within its block time
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Without the two seconds of idling above, this click would fall inside the guard's block
        // time and the entry count below would stay at one.
        checkOut.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(checkIn.isEnabled());
        assertFalse(checkOut.isEnabled());
        assertEquals(2, main.mainScreen.getEntries().length);
        // Once stamps exist, the hint is no longer among the container's texts.
        assertFalse(stampList(main).contains(main.getString(R.string.homescreenHintNoStamps) + "\n"));
    }

    @Test
    public void aLicenceFailurePastItsGraceShowsTheDialogAndEndsTheApp() {
        // Preferences are loaded first so that PrefsWriter can store the value before Main starts
        // and reads it.
        PrefReader.load(RuntimeEnvironment.getApplication());
        // The stored day lies 40 days before LicenseHelper.currentDay(), which the test name calls
        // past the grace.
        PrefsWriter.putInt("Temp.lcf", LicenseHelper.currentDay() - 40);
        Main main = startApp();
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.windowHeadTitle);
        // The title carries the failure title followed by a count of 5, and after 6 seconds of
        // idling Main is finishing.
        assertEquals(main.getString(R.string.licenseFailureTitle) + " (5)", title.getText().toString());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(main.isFinishing());
    }
}
