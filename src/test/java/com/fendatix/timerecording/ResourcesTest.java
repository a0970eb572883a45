/*
 * Checks that Robolectric loads the app's resources by reading app_name from the application
 * context and comparing it with the expected title.
 */
package com.fendatix.timerecording;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.fendatix.timerecording.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoad() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("Time Recording", ctx.getString(R.string.app_name));
    }
}
