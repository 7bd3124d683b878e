/*
 * Checks the frequency-band grid of TestEarActivity2: twelve bands in three columns, named 125HZ
 * to 8KHZ, with strictly rising numeric values and the first band selected. A finish button in the
 * title moves the selection one band on. The band list is read once from the adapter and checked
 * again after the clicks, so the test relies on it being the same list the screen updates.
 */
package com.ixvera.novo.home;

import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.home.adapter.HzSelectViewListAdapter;
import com.ixvera.novo.home.bean.HzSelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 12-band selector.
 */
@RunWith(AppTestRunner.class)
public class TestEarActivity2Test {

    @Test
    public void twelveBandsInThreeColumnsAndFinishStepsTheSelection() {
        TestEarActivity2 screen = Robolectric.buildActivity(TestEarActivity2.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rcv_test);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<HzSelectBean> bands = ((HzSelectViewListAdapter) grid.getAdapter()).getData();
        assertEquals(12, bands.size());
        assertEquals("125HZ", bands.get(0).name);
        assertEquals("8KHZ", bands.get(11).name);
        // Values are parsed as integers and compared pairwise, so a band out of order or repeated
        // fails.
        for (int i = 1; i < 12; i++) {
            assertTrue(Integer.parseInt(bands.get(i).value) > Integer.parseInt(bands.get(i - 1).value));
        }
        assertTrue(bands.get(0).isSelect);

        screen.findViewById(R.id.tv_title_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(bands.get(0).isSelect);
        assertTrue(bands.get(1).isSelect);

        // Starting from band 1, twelve more clicks would pass index 12 if nothing stopped them.
        // The selection must end on band 11 with exactly one band selected.
        for (int i = 0; i < 12; i++) {
            screen.findViewById(R.id.tv_title_finish).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the selection stops at the last band", bands.get(11).isSelect);
        int selected = 0;
        for (HzSelectBean band : bands) {
            selected += band.isSelect ? 1 : 0;
        }
        assertEquals(1, selected);
    }
}
