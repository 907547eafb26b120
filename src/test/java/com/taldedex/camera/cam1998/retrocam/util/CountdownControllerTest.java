/*
 * Builds a CountdownController on a plain TextView, starts it, and moves the main looper's clock
 * one second at a time to read the label. The shared finished counter counts onFinish calls, so
 * each test can tell whether the end fired and how often.
 */
package com.taldedex.camera.cam1998.retrocam.util;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The capture countdown: "00:SS" each second, finish once at zero, stop cancels. */
@RunWith(RobolectricTestRunner.class)
public class CountdownControllerTest {

    /**
     * An array, so the anonymous listener can increment it; JUnit makes a new instance for each
     * test, so every test starts at 0.
     */
    private final int[] finished = new int[1];

    private CountdownController countdown(TextView label, int seconds) {
        CountdownController controller = new CountdownController(label, seconds);
        controller.setOnFinishListener(new CountdownController.OnFinishListener() {
            @Override
            public void onFinish(CountdownController sender) {
                finished[0]++;
            }
        });
        controller.start();
        return controller;
    }

    @Test
    public void countsDownEachSecondAndFinishesOnceAtZero() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        countdown(label, 10);
        assertEquals("00:10", label.getText().toString());
        second();
        assertEquals("00:09", label.getText().toString());
        for (int i = 0; i < 8; i++) {
            second();
        }
        assertEquals("00:01", label.getText().toString());
        assertEquals(0, finished[0]);
        // The tenth second shows 00:00, and five more idle seconds must fire onFinish exactly
        // once, not once per later tick.
        second();
        assertEquals("00:00", label.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, finished[0]);
    }

    @Test
    public void stopCancelsTheCountdown() {
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        CountdownController controller = countdown(label, 3);
        second();
        // Stopped after one second, at 00:02; neither the label nor the counter may change over
        // the next five seconds.
        controller.stop();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("00:02", label.getText().toString());
        assertEquals(0, finished[0]);
    }

    private static void second() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
