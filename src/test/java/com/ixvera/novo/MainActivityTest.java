/*
 * Drives MainActivity in Robolectric to check three things. Clicking the tabs shows HomeFragment
 * or MineFragment, keeps two fragments added throughout and swaps the tab text colours. Two back
 * presses in a row finish MainActivity and the SplashActivity behind it. Two presses more than two
 * seconds apart only show the press-again toast. Before each test the default EventBus is dropped
 * and the app's SDKs are started.
 */
package com.ixvera.novo;

import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvera.novo.home.HomeFragment;
import com.ixvera.novo.home.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's tabs (fragments from the ARouter paths) and double back to exit.
 */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void startSdks() {
        // Nulling the static instance makes EventBus.getDefault build a new bus, so subscribers
        // from earlier tests are gone.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // As SplashActivity does once the agreement is accepted.
        AppApplication.instance.initSdk();
    }

    /**
     * Returns the first fragment that is not hidden, or null. This works because the tabs hide and
     * show fragments instead of replacing them.
     */
    private static Fragment shownFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchFragmentsAndStyles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownFragment(main) instanceof HomeFragment);

        main.findViewById(R.id.ll_data_tab).performClick();
        // Runs the fragment transaction that the click posted.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownFragment(main) instanceof MineFragment);
        // There are still two fragments, so switching tabs adds each fragment once and never
        // removes one.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        // The selected tab's text turns #0070C0 and the other tab's turns #666666.
        assertEquals(Color.parseColor("#0070C0"), ((TextView) main.findViewById(R.id.tv_data_tab)).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), ((TextView) main.findViewById(R.id.tv_home_tab)).getCurrentTextColor());

        main.findViewById(R.id.ll_home_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shownFragment(main) instanceof HomeFragment);
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertEquals(Color.parseColor("#0070C0"), ((TextView) main.findViewById(R.id.tv_home_tab)).getCurrentTextColor());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryScreen() {
        // Splash is started first and kept, so the test can see that exiting also finishes it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.press_again_quite), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(main.isFinishing());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartOnlyToast() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // MainActivity times the presses with the wall clock.
        Thread.sleep(2100);
        // Clears the first toast, so the assertion below sees the one from the second press.
        ShadowToast.reset();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_quite), ShadowToast.getTextOfLatestToast());
    }
}
