/*
 * Checks that ClickListenerBase drops a repeated click. Two immediate clicks reach handleClick
 * only once. After Robolectric's clock moves on by one second, a third click gets through, so the
 * block lasts no longer than that second here.
 */
package com.fendatix.timerecording.util.breaks;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fendatix.common.util.ClickTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClickListenerBaseTest {

	static final class Counter extends ClickListenerBase {
		int clicks;

		Counter(ClickTarget guard) {
			super(guard);
		}

		@Override
		public void handleClick(View v) {
			clicks++;
		}
	}

	@Test
	public void secondClickWithinTheBlockIsDropped() {
		Counter listener = new Counter(ClickTarget.create());
		View view = new View(RuntimeEnvironment.getApplication());

		listener.onClick(view);
		listener.onClick(view);
		assertEquals(1, listener.clicks);

		// The block is ended by advancing the shadow clock, not by sleeping.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		listener.onClick(view);
		assertEquals(2, listener.clicks);
	}
}
