/*
 * Checks VerticalScaleView's touch handling with the ruler set to 0..100 in steps of 10 and
 * starting at 50. The listener records every reported value and derives the pixels per value unit,
 * which the tests use to size their drags. drag() feeds a down, ten evenly spaced moves and an up,
 * holding still before lifting on slow drags so that only fast drags fling.
 */
package com.ixvera.novo.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;


import com.ixvera.novo.AppTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class VerticalScaleViewTest {

    private VerticalScaleView ruler;
    private final List<Integer> reported = new ArrayList<>();
    /**
     * Pixels per value unit: the length the listener receives divided by its value. setValue(50)
     * sets it before any test runs.
     */
    private float unit;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ruler = new VerticalScaleView(activity, null);
        activity.setContentView(ruler);
        ruler.setMin(0);
        ruler.setMax(100);
        ruler.setInterval(10);
        ruler.setRuleListener((length, value) -> {
            reported.add(value);
            // Skipped at value 0, where the division would give no usable ratio.
            if (value > 0) unit = (float) length / value;
        });
        ruler.setValue(50);
        assertEquals(List.of(50), reported);
    }

    /** A slow drag selects the value under the centre line (nearest unit), kept within min..max. */
    @Test
    public void dragSelectsNearestValueWithinRange() {
        // From 50, a drag of 12.4 units down reaches 62.4, reported as the nearest whole value 62.
        // The next drag of 100 units up would reach -38 and is held at min 0.
        drag(12.4f * unit, 1000);
        assertFalse(ruler.getScrollState());
        assertEquals(62, last());

        drag(-100 * unit, 1000);
        assertEquals(0, last());
    }

    /** After a fling the ruler keeps moving (finish is refused meanwhile) and reports where it stops. */
    @Test
    public void flingReportsOnlyWhenAtRest() {
        // Thirty units in 30 ms is fast enough to fling, so getScrollState is true and nothing
        // beyond the setup's 50 is reported while the ruler moves.
        drag(30 * unit, 30);
        assertTrue(ruler.getScrollState());
        assertEquals(1, reported.size());

        // Five seconds of looper time lets the fling end. It reports once, above 80, because it
        // travels past the 30 dragged units from 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ruler.getScrollState());
        assertEquals(2, reported.size());
        assertTrue(last() > 80);
    }

    private int last() {
        return reported.get(reported.size() - 1);
    }

    private void drag(float dy, long millis) {
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move advances a tenth of the distance and a tenth of the time, so the finger
            // keeps an even speed.
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 10, MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 10, 0));
        }
        // A fast drag lifts 5 ms after its last move, so the velocity at lift is the drag speed.
        long end = t + millis + 5;
        if (millis >= 1000) {
            // The finger rests before it lifts: no fling.
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + millis + 400, MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
            end = t + millis + 500;
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }
}
