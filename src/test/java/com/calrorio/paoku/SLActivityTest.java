/*
 * Checks under Robolectric that the splash starts MainActicity, and finishes itself, after exactly
 * 3000 ms of main-looper time.
 */
package com.calrorio.paoku;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SLActivityTest {
	@Test
	public void splashStartsTheGameAfterThreeSeconds() {
		SLActivity splash = Robolectric.buildActivity(SLActivity.class).create().get();
		// One millisecond short, nothing has started and the splash stays open.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// The last millisecond makes 3000 and runs the delayed start.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MainActicity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
